/*
 * Singleton that supplies a fixed layout id, first calling QueueAdapter.headerLayoutId() and
 * discarding its result.
 */
package app.media.search;

import app.ui.base.LayoutIdProvider;

public final class AlbumsTab implements LayoutIdProvider {

  public static final AlbumsTab INSTANCE = new AlbumsTab();

  private AlbumsTab() {}

  @Override
  public final int getLayoutId() {
    QueueAdapter.headerLayoutId();
    return 2131427406;
  }
}
