/*
 * Connects an artist header row to a QueueView: tapping the all-artists label asks it to refresh,
 * and the popup button opens a themed menu whose two entries call showLoading or hideLoading on
 * that view.
 */
package app.ui.media.holder;

import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;

import com.altavik.marius.musicplayer.R;

import app.queue.QueueView;
import app.ui.base.BaseViewHolder;

public class ArtistMenuHolder extends BaseViewHolder {

    public QueueView listener;

    public ArtistMenuHolder(View view, QueueView listener) {
        super(view);
        this.listener = listener;
        view.findViewById(R.id.btnArtistPopupMenu).setOnClickListener(this::openMenu);
        // Unlike the construction-time setup, this lambda reads the listener field at click time,
        // so a later assignment changes the target.
        view.findViewById(R.id.allArtistsLabel).setOnClickListener(v -> this.listener.refresh());
    }

    public final void openMenu(View buttonView) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(buttonView.getContext(), R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, buttonView);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_artist, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.nameLabel: {
                    listener.showLoading();
                    break;
                }

                case R.id.countLabel: {
                    listener.hideLoading();
                    break;
                }
            }
            // Returning false marks the item click as not consumed.
            return false;
        });
        popupMenu.show();
    }
}
