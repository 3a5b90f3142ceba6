/*
 * Row actions the view sends by list position, plus the initial album load.
 */
package app.ui.album;

import app.browse.fragment.ActionHandler;

public interface AlbumListActions
        extends ActionHandler {
    void loadAlbums();

    void openAlbum(int position);

    void enqueueAlbum(int position);

    void playAlbum(int position);
}
