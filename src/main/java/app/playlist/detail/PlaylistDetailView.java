/*
 * Playlist view contract that loads a playlist from bundle extras.
 */
package app.playlist.detail;

import android.os.Bundle;

import app.queue.presenter.PlaylistView;

public interface PlaylistDetailView extends PlaylistView {
    void loadPlaylist(Bundle extras);
}
