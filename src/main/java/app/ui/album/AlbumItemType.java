/*
 * Singleton that gives AlbumAdapter the album row layout for view type 4, read from
 * getAlbumLayoutRes.
 */
package app.ui.album;

import app.ui.base.LayoutIdProvider;

public final class AlbumItemType
        implements LayoutIdProvider {
    public static final AlbumItemType INSTANCE = new AlbumItemType();

    private AlbumItemType() {
    }

    @Override
    public final int getLayoutId() {
        return AlbumAdapter.getAlbumLayoutRes();
    }
}
