package app.ui.album;

import e.b.o.b_2;

/**
 * Error consumer for album refreshes in setModel; it only logs the throwable.
 */
public final class AlbumLoadErrorHandler
        implements b_2 {
    private final AlbumListPresenterImpl presenter;

    @Override
    public final void a(Object value) {
        AlbumListPresenterImpl albumListPresenterImpl = this.presenter;
        Throwable throwable = (Throwable) value;
        // Throws NullPointerException if built without a presenter.
        if (albumListPresenterImpl == null) {
            throw null;
        }
        throwable.printStackTrace();
    }

    public AlbumLoadErrorHandler(AlbumListPresenterImpl albumViewModel) {
        this.presenter = albumViewModel;
    }
}
