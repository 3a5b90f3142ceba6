/*
 * Row holder with a title and an icon. Given a listener, which must be a QueueAdapter, a click on
 * one child view calls one of three queue callbacks, chosen by the range the tapped position falls
 * in.
 */
package app.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.search.QueueAdapter;

/**
 * This is a reusable holder for holding an icon and title pair.
 */
public class ActionViewHolder extends BaseViewHolder {

    public TextView title;

    public ImageView icon;

    public ActionViewHolder(View itemView, ListItem listener) {
        super(itemView);

        this.title = itemView.findViewById(2131231290);
        this.icon = itemView.findViewById(2131230942);
        // Without a listener no click handler is installed.
        if (listener == null) {
            return;
        }

        itemView.findViewById(2131231099).setOnClickListener(v -> {
            int clickedAt = this.getAdapterPosition();
            QueueAdapter adapter = (QueueAdapter) listener;
            // With 2 queue rows and 3 header rows, positions 0-1 refresh, 2-4 open and 5 onward
            // close.
            if (clickedAt < adapter.queueSection.size()) {
                adapter.listener.onQueueRefreshed();
            } else {
                if (clickedAt - adapter.queueSection.size() < adapter.headerSection.size()) {
                    adapter.listener.onQueueOpened();
                } else {
                    adapter.listener.onQueueClosed();
                }
            }

        });
    }
}
