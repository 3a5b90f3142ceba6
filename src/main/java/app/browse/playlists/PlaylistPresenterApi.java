/*
 * Requests the playlist screen can make of its presenter: loading, opening, renaming, adding,
 * sorting, highlighting, locating and playing playlists, addressed by list position or by playlist
 * id.
 */
package app.browse.playlists;

import app.browse.fragment.ActionHandler;
import app.media.library.Video;

public interface PlaylistPresenterApi extends ActionHandler {

    void loadPlaylists();

    void openPlaylistAt(int position);

    void renamePlaylist(long id, String name);

    void addPlaylist(Video playlist);

    void sortByName();

    void sortByDate();

    void highlightPlaylist(long playlistId);

    void sortByTrackCount();

    void showPlaylistPosition(long playlistId);

    void renamePlaylistAt(int position);

    void playPlaylist(int position);
}
