/*
 * Singleton layout provider that gives the adapter the layout resource to inflate for the sort
 * header, view type 10.
 */
package app.library.browser;

import app.ui.base.LayoutIdProvider;

public final class SortHeaderLayout implements LayoutIdProvider {
  public static final SortHeaderLayout INSTANCE;

  @Override
  public int getLayoutId() {
    return 2131427381;
  }

  private SortHeaderLayout() {
  }

  static {
    SortHeaderLayout instance = new SortHeaderLayout();
    INSTANCE = instance;
  }
}
