/*
 * Marker type for the host that PlaylistTracksPresenter reports its results to.
 */
package app.playlist.view.tracks;

import app.queue.presenter.PlaylistHost;

public interface TracksHost extends PlaylistHost {
}
