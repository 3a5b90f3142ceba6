/*
 * Holds one track row and turns its taps into MediaItemCallbacks calls: a tap on the clickable row
 * reports an item click, while the edit button or a long press opens a themed popup whose four
 * entries report delete, edit, add-to-playlist or play. Each call passes the adapter position read
 * at the moment of the tap, not at bind time.
 */
package app.ui.media.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.altavik.marius.musicplayer.R;
import com.taishi.library.Indicator;

import app.ui.base.BaseViewHolder;

public class TrackViewHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView durationView;
    public TextView subtitleView;
    public MediaItemCallbacks listener;
    public ImageView artwork;
    public Indicator playingIndicator;
    public View rowView;

    public TrackViewHolder(View itemView, MediaItemCallbacks listener) {
        super(itemView);
        this.listener = listener;
        artwork = itemView.findViewById(R.id.track_art);
        titleView = itemView.findViewById(R.id.track_title);
        subtitleView = itemView.findViewById(R.id.track_subtitle);
        durationView = itemView.findViewById(R.id.duration);
        playingIndicator = itemView.findViewById(R.id.indicator);
        rowView = itemView.findViewById(R.id.clickableRow);
        // getAdapterPosition is read when the tap happens, so moves after binding still report the
        // current index; it can be RecyclerView.NO_POSITION (-1) during a pending layout, and that
        // value is passed on unchanged.
        rowView.setOnClickListener(v -> this.listener.onItemClick(getAdapterPosition()));
        // The edit button anchors the menu to itself, while a long press anchors it to the row.
        itemView.findViewById(R.id.edit_btn).setOnClickListener(this::openMenu);
        // Returning true consumes the long press, so no click follows the menu opening.
        rowView.setOnLongClickListener(v -> {
            openMenu(v);
            return true;
        });
    }

    public void openMenu(View buttonView) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(buttonView.getContext(), R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, buttonView);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_tracks, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.actionDelete: {
                    listener.onItemDelete(getAdapterPosition());
                    break;
                }

                case R.id.actionEdit: {
                    listener.onItemEdit(getAdapterPosition());
                    break;
                }

                case R.id.actionAddToPlaylist: {
                    listener.onItemAddToPlaylist(getAdapterPosition());
                    break;
                }

                case R.id.actionPlay: {
                    listener.onItemPlay(getAdapterPosition());
                    break;
                }
            }
            // Returning false marks the menu click as not consumed; the callback has already run
            // by then.
            return false;
        });
        popupMenu.show();
    }
}
