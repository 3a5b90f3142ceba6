/*
 * Presenter contract adding load(), which WeakPlaylistHost.refresh calls to fetch songs again.
 */
package app.playlist.presenter;

import app.queue.presenter.PlaylistView;

public interface PlaylistLoader extends PlaylistView {
    void load();
}
