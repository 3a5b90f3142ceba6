/*
 * Marker type for hosts passed to PlaylistLoadPresenter; it declares no members itself.
 */
package app.playlist.presenter;

import app.queue.presenter.PlaylistHost;

public interface PresenterHost extends PlaylistHost {
}
