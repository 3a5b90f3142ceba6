/*
 * Singleton that ties the song view type to the layout from MediaListAdapter.getSongLayout; the
 * private constructor keeps INSTANCE unique.
 */
package app.ui.media.holder;

import app.ui.base.LayoutIdProvider;

public final class ViewTypeSongRow implements LayoutIdProvider {
    public static final ViewTypeSongRow INSTANCE = new ViewTypeSongRow();

    private ViewTypeSongRow() {
    }

    @Override
    public final int getLayoutId() {
        return MediaListAdapter.getSongLayout();
    }
}
