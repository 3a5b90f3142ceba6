/*
 * Singleton that ties the album grid view type to the layout from
 * MediaListAdapter.getAlbumGridLayout; the private constructor leaves INSTANCE as the only object.
 */
package app.ui.media.holder;

import app.ui.base.LayoutIdProvider;

public final class ViewTypeAlbumGridRow implements LayoutIdProvider {
    public static final ViewTypeAlbumGridRow INSTANCE = new ViewTypeAlbumGridRow();

    private ViewTypeAlbumGridRow() {
    }

    @Override
    public final int getLayoutId() {
        return MediaListAdapter.getAlbumGridLayout();
    }
}
