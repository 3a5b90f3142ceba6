/*
 * View contract that receives the loaded TrackList through onModelReady.
 */
package app.playlist.presenter;

import app.queue.presenter.PlaylistBrowseView;
import app.media.library.TrackList;

public interface ModelListener extends PlaylistBrowseView {
    void onModelReady(TrackList model);
}
