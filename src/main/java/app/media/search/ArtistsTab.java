/*
 * Singleton that supplies a fixed layout id, first calling QueueAdapter.queueLayoutId() and
 * discarding its result.
 */
package app.media.search;

import app.ui.base.LayoutIdProvider;

public final class ArtistsTab implements LayoutIdProvider {

  public static final ArtistsTab INSTANCE = new ArtistsTab();

  private ArtistsTab() {}

  @Override
  public final int getLayoutId() {
    QueueAdapter.queueLayoutId();
    return 2131427405;
  }
}
