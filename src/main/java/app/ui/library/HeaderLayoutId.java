package app.ui.library;

import app.ui.base.LayoutIdProvider;

/**
 * Singleton giving the layout resource id for header rows.
 */
public final class HeaderLayoutId implements LayoutIdProvider {

    public static final HeaderLayoutId INSTANCE = new HeaderLayoutId();

    private HeaderLayoutId() {
        // Empty constructor.
    }

    public final int getLayoutId() {
        return 2131427406;
    }
}
