/*
 * Wires a header row to MediaItemCallbacks: tapping the label reports a header click, and the
 * popup button opens a themed menu whose seven entries each map to one no-argument callback such
 * as share, download or rename. openMenu is public and overridable, and subclasses replace it with
 * their own menu.
 */
package app.ui.media.holder;

import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;

import com.altavik.marius.musicplayer.R;

import app.ui.base.BaseViewHolder;

public class ItemMenuHolder extends BaseViewHolder {

    public MediaItemCallbacks listener;

    public ItemMenuHolder(View view, MediaItemCallbacks listener) {
        super(view);
        this.listener = listener;
        // The method reference calls openMenu virtually, so a subclass override is what the button
        // opens.
        view.findViewById(R.id.btnHeaderPopupMenu).setOnClickListener(this::openMenu);
        // This lambda captures the constructor parameter, not the field, so reassigning listener
        // later does not change where header clicks go, while menu items read the field.
        view.findViewById(R.id.headerLabel).setOnClickListener(v -> listener.onHeaderClick());
    }

    public void openMenu(View buttonView) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(buttonView.getContext(), R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, buttonView);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_search_header, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.actionShare: {
                    listener.onShare();
                    break;
                }

                case R.id.actionPlayNext: {
                    listener.onPlayNext();
                    break;
                }

                case R.id.actionDownload: {
                    listener.onDownload();
                    break;
                }

                case R.id.actionDeleteAll: {
                    listener.onDeleteAll();
                    break;
                }

                case R.id.actionDetails: {
                    listener.onOpenDetails();
                    break;
                }

                case R.id.actionRename: {
                    listener.onRename();
                    break;
                }

                case R.id.actionAddToQueue: {
                    listener.onAddToQueue();
                    break;
                }
            }
            return false;
        });
        popupMenu.show();
    }
}
