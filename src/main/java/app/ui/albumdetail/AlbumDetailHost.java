/*
 * Marker type for album detail hosts, adding nothing to PlaylistHost.
 */
package app.ui.albumdetail;

import app.queue.presenter.PlaylistHost;

public interface AlbumDetailHost extends PlaylistHost {}
