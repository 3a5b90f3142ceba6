/*
 * Marker interface with no methods; ScreenDispatcher casts any Screen it gets to MainPresenter.
 */
package app.util;

public interface Screen {
}
