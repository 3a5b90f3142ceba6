/*
 * Singleton that ties the divider view type to the layout from MediaListAdapter.getDividerLayout;
 * the private constructor leaves INSTANCE as the only object.
 */
package app.ui.media.holder;

import app.ui.base.LayoutIdProvider;

public final class ViewTypeDividerRow implements LayoutIdProvider {
    public static final ViewTypeDividerRow INSTANCE = new ViewTypeDividerRow();

    private ViewTypeDividerRow() {
    }

    @Override
    public final int getLayoutId() {
        return MediaListAdapter.getDividerLayout();
    }
}
