/*
 * Singleton that ties the section header view type to the layout from
 * MediaListAdapter.getSectionHeaderLayout; the private constructor leaves INSTANCE as the only
 * object.
 */
package app.ui.media.holder;

import app.ui.base.LayoutIdProvider;

public final class ViewTypeSectionHeader implements LayoutIdProvider {
    public static final ViewTypeSectionHeader INSTANCE = new ViewTypeSectionHeader();

    private ViewTypeSectionHeader() {
    }

    @Override
    public final int getLayoutId() {
        return MediaListAdapter.getSectionHeaderLayout();
    }
}
