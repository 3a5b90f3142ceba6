/*
 * Singleton that ties the artist view type to the layout from MediaListAdapter.getArtistLayout;
 * the private constructor keeps INSTANCE unique.
 */
package app.ui.media.holder;

import app.ui.base.LayoutIdProvider;

public final class ViewTypeArtistRow implements LayoutIdProvider {
    public static final ViewTypeArtistRow INSTANCE = new ViewTypeArtistRow();

    private ViewTypeArtistRow() {
    }

    @Override
    public final int getLayoutId() {
        return MediaListAdapter.getArtistLayout();
    }
}
