/*
 * Marker type joining PlaylistHost, with no members of its own.
 */
package app.album.presenter;

import app.queue.presenter.PlaylistHost;

public interface ItemView extends PlaylistHost {
}
