/*
 * View holder that finds the artwork ImageView once, when it is built, so the view type 8 binder
 * can load images into it.
 */
package app.search.list;

import android.view.View;
import android.widget.ImageView;

import app.ui.base.BaseViewHolder;

import com.altavik.marius.musicplayer.R;

public class ImageViewHolder extends BaseViewHolder {
  public ImageView image;
  public ImageViewHolder(View itemView) {
    super(itemView);
    image = itemView.findViewById(R.id.item_artwork);
  }
}
