/*
 * Shared singleton supplying the fixed layout resource id that PlaylistAdapter inflates for the
 * action row of view type 1.
 */
package app.browse.playlists;

import app.ui.base.LayoutIdProvider;

public final class ActionLayout implements LayoutIdProvider {

  public static final ActionLayout INSTANCE = new ActionLayout();

  private ActionLayout() {

  }

  @Override
  public final int getLayoutId() {
    return 2131427403;
  }
}
