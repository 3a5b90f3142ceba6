/*
 * Screen contract that exposes a playlist load request built from bundle extras.
 */
package app.playlist.detail;

import android.os.Bundle;

import app.queue.presenter.PlaylistScreen;

public interface PlaylistLoadListener extends PlaylistScreen {
    void loadPlaylist(Bundle extras);
}
