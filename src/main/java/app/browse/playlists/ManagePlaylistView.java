/*
 * Screen-side operations that ManagePlaylistPresenter calls with results: showing the list,
 * highlighting, scrolling to and inserting rows, rename and play requests, and a full refresh.
 */
package app.browse.playlists;

import app.browse.fragment.SnackbarFragmentView;
import app.media.library.VideoList;

public interface ManagePlaylistView extends SnackbarFragmentView {

    void highlightRow(int position);

    void displayPlaylists(VideoList playlists);

    void removePlaylist(long playlistId);

    void renamePlaylistView(long playlistId, String name);

    void playPlaylist(long playlistId);

    void scrollToRow(int position);

    void showInsertedAt(int position);

    void refreshList();
}
