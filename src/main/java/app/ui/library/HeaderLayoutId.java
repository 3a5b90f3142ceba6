/*
 * Stateless singleton giving the section header layout, registered by LibraryAdapter for view type
 * 0.
 */
package app.ui.library;

import com.altavik.marius.musicplayer.R;

import app.ui.base.LayoutIdProvider;

public final class HeaderLayoutId implements LayoutIdProvider {

    public static final HeaderLayoutId INSTANCE = new HeaderLayoutId();

    private HeaderLayoutId() {
        // Empty constructor.
    }

    public final int getLayoutId() {
        return R.layout.item_section_header;
    }
}
