/*
 * Holds the title, subtitle and album art views of one list row, found once by id so binders can
 * set them without repeated lookups.
 */
package app.ui.media.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altavik.marius.musicplayer.R;

import app.ui.base.BaseViewHolder;
import app.ui.base.ClickListener;

public class AlbumViewHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;

    /**
     * The listener is accepted so the constructor fits a two-argument holder factory, but it is
     * never stored.
     */
    public AlbumViewHolder(View itemView, ClickListener listener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.row_title);
        imageView = itemView.findViewById(R.id.album_art);
        subtitleView = itemView.findViewById(R.id.row_subtitle);
    }
}
