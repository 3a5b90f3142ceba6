/*
 * Presenter side of the tracks screen: onCreate takes the saved state holding the playlist id,
 * onUndo restores the last removed track, and the rest mirror TracksController.
 */
package app.playlist.view.tracks;

import android.os.Bundle;

import app.queue.presenter.PlaylistView;

public interface TracksPresenter extends PlaylistView {

    void onCreate(Bundle bundle);
    void onTrackMoved(int from, int to);
    void onTrackAdded(long l, Long id);
    void onTitleChanged(long l, String title);
    void onUndoDelete(long l, Long id);
    void onTrackDeleted(long l, Long id);
    void onPlaylistChanged(long l);
    void onRemoveTrack(int position);
    void onRenamePlaylist();
    void onDeletePlaylist();
    void onPlayPlaylist();
    void onUndo();
    void onAddMusicClicked();
}
