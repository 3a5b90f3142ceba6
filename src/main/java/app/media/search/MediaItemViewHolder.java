/*
 * Row holder for a media list item. It looks up the container, icon and two text views once, and
 * reports a click on the container to the listener with the row's position.
 */
package app.media.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altavik.marius.musicplayer.R;

import app.ui.base.ClickListener;
import app.ui.base.BaseViewHolder;

public class MediaItemViewHolder extends BaseViewHolder {

  public RelativeLayout container;
  public ImageView icon;
  public TextView title, subtitle;

  public MediaItemViewHolder(View itemView, ClickListener listener) {
    super(itemView);
    container = (RelativeLayout) itemView.findViewById(R.id.container);
    icon = (ImageView) itemView.findViewById(R.id.icon);
    title = (TextView) itemView.findViewById(R.id.title);
    subtitle = (TextView) itemView.findViewById(R.id.subtitle);
    // getPosition is read when the click happens rather than at construction, so the position
    // reported is where the row sits at tap time.
    itemView.findViewById(R.id.container).setOnClickListener(v -> listener.onItemClick(getPosition()));
  }
}
