package app.util2;

/**
 * Marker type; ScreenDispatcher casts any Screen to MainPresenter.
 */
public interface Screen {
}
