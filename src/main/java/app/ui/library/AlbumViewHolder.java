/*
 * Row holder for an artist entry with artwork and three text views. A tap on the row reports the
 * position through onItemClick. A long press on the row and a tap on the menu button both open the
 * same themed popup, and its two entries call onPlay or onAddToQueue with the current position.
 */
package app.ui.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.altavik.marius.musicplayer.R;

import app.ui.base.BaseViewHolder;

public class AlbumViewHolder extends BaseViewHolder {

    /**
     * Shared with the adapter; all three callbacks go to it.
     */
    public TrackActionListener listener;
    public ImageView artwork;
    public TextView title;
    public TextView subtitle;
    public TextView details;

    public AlbumViewHolder(View itemView, TrackActionListener listener) {
        super(itemView);
        this.listener = listener;
        this.artwork = itemView.findViewById(R.id.artist_thumb);
        this.title = itemView.findViewById(R.id.artist_title);
        this.subtitle = itemView.findViewById(R.id.artist_subtitle);
        this.details = itemView.findViewById(R.id.artist_duration);
        itemView.findViewById(R.id.folder_menu_button).setOnClickListener(this::onMenuClick);
        // The position is read at click time, not bind time, so it follows moves, but it can be
        // NO_POSITION (-1) while an adapter update is pending.
        itemView.findViewById(R.id.folder_row).setOnClickListener(v -> this.listener.onItemClick(this.getAdapterPosition()));
        itemView.findViewById(R.id.folder_row).setOnLongClickListener(v -> {
            // The wrapper applies the PopupMenu style to the popup.
            ContextThemeWrapper themedContext = new ContextThemeWrapper(v.getContext(), R.style.PopupMenu);
            PopupMenu menu = new PopupMenu(themedContext, v);
            menu.getMenuInflater().inflate(R.menu.menu_artist_item, menu.getMenu());
            menu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                // One menu entry queues the row and the other plays it; any other id is ignored.
                if (itemId != R.id.action_enqueue) {
                    if (itemId == R.id.action_play) {
                        this.listener.onPlay(this.getAdapterPosition());
                    }

                } else {
                    this.listener.onAddToQueue(this.getAdapterPosition());
                }
                return false;
            });
            menu.show();
            // Returning true consumes the long press, so the normal click does not fire after it.
            return true;
        });
    }

    /**
     * Bound to the menu button; each tap builds a new popup with the same entries and callbacks as
     * the long-press menu.
     */
    public final void onMenuClick(View anchorView) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(anchorView.getContext(), R.style.PopupMenu);

        PopupMenu menu = new PopupMenu(themedContext, anchorView);
        menu.getMenuInflater().inflate(R.menu.menu_artist_item, menu.getMenu());
        menu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId != R.id.action_enqueue) {
                if (itemId == R.id.action_play) {
                    listener.onPlay(this.getAdapterPosition());
                }
            } else {
                listener.onAddToQueue(this.getAdapterPosition());
            }
            return false;
        });
        menu.show();
    }
}
