/*
 * Singleton layout provider that gives the adapter the layout resource to inflate for header rows,
 * view type 0.
 */
package app.library.browser;

import app.ui.base.LayoutIdProvider;

public final class HeaderLayout implements LayoutIdProvider {
  public static final HeaderLayout INSTANCE;

  @Override
  public int getLayoutId() {
    return 2131427395;
  }

  private HeaderLayout() {
  }

  static {
    HeaderLayout instance = new HeaderLayout();
    INSTANCE = instance;
  }
}
