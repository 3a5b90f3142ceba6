/*
 * Marker contract that gives the album presenter's view host the PlaylistHost type.
 */
package app.search.presenter;

import app.queue.presenter.PlaylistHost;

public interface SearchPresenterContract extends PlaylistHost {}
