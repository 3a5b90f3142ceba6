/*
 * Rx error consumer for single-album reloads in setModel: it prints the stack trace and shows
 * nothing to the user. A null presenter makes throw null raise NullPointerException first.
 */
package app.ui.album;

import io.reactivex.functions.Consumer;

public final class AlbumLoadErrorHandler
        implements Consumer {
    private final AlbumListPresenterImpl presenter;

    @Override
    public final void accept(Object value) {
        AlbumListPresenterImpl albumListPresenterImpl = this.presenter;
        Throwable throwable = (Throwable) value;
        if (albumListPresenterImpl == null) {
            throw null;
        }
        throwable.printStackTrace();
    }

    public AlbumLoadErrorHandler(AlbumListPresenterImpl albumViewModel) {
        this.presenter = albumViewModel;
    }
}
