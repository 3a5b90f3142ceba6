/*
 * Screen contract adding refresh(), which WeakPlaylistHost implements by delegating to its loader.
 */
package app.playlist.presenter;

import app.queue.presenter.PlaylistScreen;

public interface Refreshable extends PlaylistScreen {
    void refresh();
}
