/*
 * Singleton layout provider that gives the adapter the layout resource to inflate for folder rows,
 * view type 4.
 */
package app.library.browser;

import app.ui.base.LayoutIdProvider;

public final class FolderLayout implements LayoutIdProvider {
  public static final FolderLayout INSTANCE;

  @Override
  public int getLayoutId() {
    return 2131427394;
  }

  private FolderLayout() {
  }

  static {
    FolderLayout instance = new FolderLayout();
    INSTANCE = instance;
  }
}
