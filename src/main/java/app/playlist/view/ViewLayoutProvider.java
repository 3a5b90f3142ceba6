/*
 * Stateless singleton layout source that hands out the centered track row layout from
 * PlaylistAdapter.
 */
package app.playlist.view;

import app.ui.base.LayoutIdProvider;

public final class ViewLayoutProvider implements LayoutIdProvider {

    public static final ViewLayoutProvider INSTANCE = new ViewLayoutProvider();

    private ViewLayoutProvider(){
    }

    @Override
    public final int getLayoutId() {
        return PlaylistAdapter.getSongLayout();
    }
}
