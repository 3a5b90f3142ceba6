/*
 * Shared singleton supplying the fixed layout resource id that PlaylistAdapter inflates for
 * playlist rows of view type 4.
 */
package app.browse.playlists;

import app.ui.base.LayoutIdProvider;

public final class PlaylistItemLayout implements LayoutIdProvider {

  public static final PlaylistItemLayout INSTANCE = new PlaylistItemLayout();

  private PlaylistItemLayout() {

  }

  @Override
  public final int getLayoutId() {
    return 2131427402;
  }
}
