/*
 * Singleton layout provider for view type 8; it delegates to SearchResultsAdapter.getTrackLayoutId
 * for its layout id.
 */
package app.search.list;

import app.ui.base.LayoutIdProvider;

public final class TrackViewType implements LayoutIdProvider {

  public static final TrackViewType INSTANCE = new TrackViewType();

  private TrackViewType() {}

  @Override public final int getLayoutId() {
    return SearchResultsAdapter.getTrackLayoutId();
  }
}
