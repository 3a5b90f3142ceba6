package app.ui.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import app.ui.base.BaseViewHolder;

/**
 * Row holder for an artist entry with artwork, texts and an action menu.
 */
public class AlbumViewHolder extends BaseViewHolder {

    public TrackActionListener listener;
    public ImageView artwork;
    public TextView title;
    public TextView subtitle;
    public TextView details;

    public AlbumViewHolder(View itemView, TrackActionListener listener) {
        super(itemView);
        this.listener = listener;
        this.artwork = itemView.findViewById(2131230824);
        this.title = itemView.findViewById(2131230826);
        this.subtitle = itemView.findViewById(2131230823);
        this.details = itemView.findViewById(2131230818);
        itemView.findViewById(2131231047).setOnClickListener(this::onMenuClick);
        // Reports the holder's current adapter position at click time, not the position it was
        // bound with.
        itemView.findViewById(2131230993).setOnClickListener(v -> this.listener.onItemClick(this.getAdapterPosition()));
        itemView.findViewById(2131230993).setOnLongClickListener(v -> {
            // The popup uses a themed context so the menu picks up that style.
            ContextThemeWrapper themedContext = new ContextThemeWrapper(v.getContext(), 2131820835);
            PopupMenu menu = new PopupMenu(themedContext, v);
            menu.getMenuInflater().inflate(2131492865, menu.getMenu());
            menu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                // One menu entry queues the row and the other plays it; any other id is ignored.
                if (itemId != 2131230791) {
                    if (itemId == 2131230880) {
                        this.listener.onPlay(this.getAdapterPosition());
                    }

                } else {
                    this.listener.onAddToQueue(this.getAdapterPosition());
                }
                // Returning false leaves the menu event unconsumed.
                return false;
            });
            menu.show();
            // Returning true consumes the long press, so the normal click does not fire after it.
            return true;
        });
    }

    /**
     * Same menu as the long press, opened from the overflow button.
     */
    public final void onMenuClick(View anchorView) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(anchorView.getContext(), 2131820835);

        PopupMenu menu = new PopupMenu(themedContext, anchorView);
        menu.getMenuInflater().inflate(2131492865, menu.getMenu());
        menu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId != 2131230791) {
                if (itemId == 2131230880) {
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
