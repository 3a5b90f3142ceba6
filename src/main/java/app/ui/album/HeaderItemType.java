/*
 * Singleton layout provider for view type 9, the ad row, returning the layout from
 * getHeaderLayoutRes.
 */
package app.ui.album;

import app.ui.base.LayoutIdProvider;

public final class HeaderItemType
        implements LayoutIdProvider {
    public static final HeaderItemType INSTANCE = new HeaderItemType();

    private HeaderItemType() {
    }

    @Override
    public final int getLayoutId() {
        return AlbumAdapter.getHeaderLayoutRes();
    }
}
