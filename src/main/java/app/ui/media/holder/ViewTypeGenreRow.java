/*
 * Singleton that ties the genre view type to the layout from MediaListAdapter.getGenreLayout; the
 * private constructor keeps INSTANCE unique.
 */
package app.ui.media.holder;

import app.ui.base.LayoutIdProvider;

public final class ViewTypeGenreRow implements LayoutIdProvider {
    public static final ViewTypeGenreRow INSTANCE = new ViewTypeGenreRow();

    private ViewTypeGenreRow() {
    }

    @Override
    public final int getLayoutId() {
        return MediaListAdapter.getGenreLayout();
    }
}
