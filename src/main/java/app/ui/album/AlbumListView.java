/*
 * Callbacks the bridge forwards to: show, update or remove album rows by index, take loaded tracks
 * to play or enqueue with the album title as message, manage selection and open album detail.
 */
package app.ui.album;

import android.os.Bundle;

import app.browse.fragment.SnackbarFragmentView;
import app.media.library.AlbumList;
import app.media.library.TrackList;

public interface AlbumListView
        extends SnackbarFragmentView {
    void updateItem(int index);

    int getSelectedCount();

    void playAlbumSongs(TrackList songs, String message);

    void showAlbums(AlbumList albums);

    void setSelection(int selection);

    void openAlbumDetail(Bundle bundle);

    void enqueueAlbumSongs(TrackList songs, String message);

    void removeItem(int index);
}
