/*
 * Shared singleton supplying the fixed layout resource id that PlaylistAdapter inflates for header
 * rows of view type 0.
 */
package app.browse.playlists;

import app.ui.base.LayoutIdProvider;

public final class HeaderLayout implements LayoutIdProvider {

  public static final HeaderLayout INSTANCE = new HeaderLayout();

  private HeaderLayout() {

  }

  @Override
  public final int getLayoutId() {
    return 2131427398;
  }
}
