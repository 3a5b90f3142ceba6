/*
 * Stateless singleton giving the show-more layout, registered by LibraryAdapter for view type 3.
 */
package app.ui.library;

import com.altavik.marius.musicplayer.R;

import app.ui.base.LayoutIdProvider;

public final class ButtonLayoutId implements LayoutIdProvider {

    public static final ButtonLayoutId INSTANCE = new ButtonLayoutId();

    private ButtonLayoutId() {
        // Empty constructor.
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_show_more;
    }
}
