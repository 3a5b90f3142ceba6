/*
 * Singleton layout provider for view type 7, returning the album artwork layout id that
 * SearchResultsAdapter exposes.
 */
package app.search.list;

import app.ui.base.LayoutIdProvider;

public final class AlbumViewType implements LayoutIdProvider {

  public static final AlbumViewType INSTANCE = new AlbumViewType();

  private AlbumViewType() {}

  @Override public final int getLayoutId() {
    return SearchResultsAdapter.getAlbumLayoutId();
  }
}
