/*
 * Marker contract for the playlist detail host; it adds nothing to PlaylistHost.
 */
package app.playlist.detail;

import app.queue.presenter.PlaylistHost;

public interface PlaylistDetailContract extends PlaylistHost {

}
