/*
 * Actions the screen sends to the host. restoreState starts loading from saved state, and the rest
 * report user edits and store changes by playlist and audio id.
 */
package app.playlist.view.tracks;

import app.queue.presenter.PlaylistScreen;

public interface TracksController extends PlaylistScreen {

    void restoreState();
    void onTrackMoved(int fromPosition, int toPosition);
    void onTrackAdded(long l, Long id);
    void onTitleChanged(long l, String title);
    void onUndoDelete(long l, Long id);
    void onTrackDeleted(long l, Long id);
    void onPlaylistChanged(long l);
    void onRemoveTrack(int position);
    void onRenamePlaylist();
    void onDeletePlaylist();
    void onPlayPlaylist();
    void onAddMusicClicked();
}
