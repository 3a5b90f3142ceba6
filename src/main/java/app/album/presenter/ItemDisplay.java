/*
 * View contract adding display of a loaded TrackList to PlaylistBrowseView.
 */
package app.album.presenter;

import app.media.library.TrackList;
import app.queue.presenter.PlaylistBrowseView;

public interface ItemDisplay extends PlaylistBrowseView {
    void showItem(TrackList item);
}
