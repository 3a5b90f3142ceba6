/*
 * Offers the same request set as PlaylistPresenterApi on a ModelHost; ManagePlaylistPresenter
 * forwards each request to an implementation of it, such as PlaylistPresenterImpl.
 */
package app.browse.playlists;

import app.browse.fragment.ModelHost;
import app.media.library.Video;

public interface PlaylistPresenterContract extends ModelHost {

    void loadPlaylists();

    void openPlaylistAt(int position);

    void renamePlaylist(long id, String name);

    void addPlaylist(Video playlist);

    void sortByName();

    void sortByDate();

    void highlightPlaylist(long playlistId);

    void sortByTrackCount();

    void showPlaylistPosition(long playlistId);

    public void renamePlaylistAt(int position);
    public void playPlaylist(int position);
}
