/*
 * Screen operations the tracks host drives: binding the loaded list, row notifications for moves,
 * removals and header updates, the empty view, and screens for playing, renaming, clearing and
 * picking songs.
 */
package app.playlist.view.tracks;

import app.queue.presenter.PlaylistBrowseView;
import app.media.library.TrackList;

public interface TracksView extends PlaylistBrowseView {
    void reload();
    void setItemSelected(int from, boolean animate);
    void showPlaylist(long l);
    void renamePlaylist(String name, long playlistId);
    void notifyItemMoved(int from, int to);
    void onPlaylistUpdated(long l, Long id);
    void bindPlaylistData(TrackList model);
    void clearPlaylist(long l);
    void onPlaylistChanged(long l, Long id);
    void notifyTrackRemoved(int position);
    void updateItemAt(int position);
    void notifyItemRemoved(int position);
    void setEmptyViewVisibility(int visibility);
    void showSongPicker(long l);
}
