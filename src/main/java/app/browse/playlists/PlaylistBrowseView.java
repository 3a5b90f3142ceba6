/*
 * Callbacks the playlist presenter makes into its host: loaded lists, row positions to highlight,
 * scroll to or insert, rename and play requests, errors, and full refreshes.
 */
package app.browse.playlists;

import app.browse.fragment.FragmentHost;
import app.media.library.VideoList;

public interface PlaylistBrowseView extends FragmentHost {
    void highlightRow(int position);

    void displayPlaylists(VideoList playlists);

    void showLoadError(Throwable throwable);

    void showActionError(Throwable throwable);

    void removePlaylist(long playlistId);

    void showInsertedAt(int position);

    void renamePlaylistView(long playlistId, String name);

    void playPlaylist(long playlistId);

    void scrollToRow(int position);

    void refreshView();
}
