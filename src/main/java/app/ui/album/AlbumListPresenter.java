/*
 * Presenter side of the album list: load albums, then act on the album at a list position.
 */
package app.ui.album;

import app.browse.fragment.ModelHost;
import app.media.library.Track;

public interface AlbumListPresenter
        extends ModelHost {
    void loadAlbums();

    void enqueueAlbum(int position);

    void openAlbum(int position);

    void playAlbum(int position);
}
