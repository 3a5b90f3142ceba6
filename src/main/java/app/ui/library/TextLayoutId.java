/*
 * Stateless singleton giving the artist row layout, registered by LibraryAdapter for view type 4.
 */
package app.ui.library;

import com.altavik.marius.musicplayer.R;

import app.ui.base.LayoutIdProvider;

public final class TextLayoutId implements LayoutIdProvider {

  public static final TextLayoutId INSTANCE = new TextLayoutId();

  private TextLayoutId() {
    // Empty constructor.
  }

  public final int getLayoutId() {
    return R.layout.item_artist_row;
  }
}
