/*
 * Singleton that ties the playlist view type to the layout from
 * MediaListAdapter.getPlaylistLayout; the private constructor leaves INSTANCE as the only object.
 */
package app.ui.media.holder;

import app.ui.base.LayoutIdProvider;

public final class ViewTypePlaylistRow implements LayoutIdProvider {
    public static final ViewTypePlaylistRow INSTANCE = new ViewTypePlaylistRow();

    private ViewTypePlaylistRow() {
    }

    @Override
    public final int getLayoutId() {
        return MediaListAdapter.getPlaylistLayout();
    }
}
