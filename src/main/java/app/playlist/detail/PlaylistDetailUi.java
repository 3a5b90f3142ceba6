/*
 * UI contract that receives a loaded track list to display.
 */
package app.playlist.detail;

import app.media.library.TrackList;
import app.queue.presenter.PlaylistBrowseView;

public interface PlaylistDetailUi extends PlaylistBrowseView {

    void showPlaylist(TrackList playlist);
}
