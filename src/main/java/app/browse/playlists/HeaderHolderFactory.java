/*
 * Shared singleton that PlaylistAdapter registers for view type 0. It wraps each inflated header
 * view in a TextViewHolder and ignores the click listener it is given.
 */
package app.browse.playlists;

import android.view.View;

import app.ui.base.BaseViewHolder;
import app.ui.base.ClickListener;
import app.ui.base.TextViewHolder;
import app.ui.base.ViewHolderFactory;

public final class HeaderHolderFactory implements ViewHolderFactory {

  public static final HeaderHolderFactory INSTANCE = new HeaderHolderFactory();

  private HeaderHolderFactory() {

  }

  @Override
  public final BaseViewHolder create(View itemView, ClickListener clickListener) {
    return new TextViewHolder(itemView);
  }
}
