/*
 * Supplies the layout id to inflate for one view type.
 */
package app.ui.base;

public interface LayoutIdProvider {

    int getLayoutId();

}
