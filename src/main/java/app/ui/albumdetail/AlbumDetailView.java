/*
 * View operations for album detail: show a loaded album, and refresh one row with optional focus.
 */
package app.ui.albumdetail;

import app.media.library.TrackList;
import app.queue.presenter.PlaylistBrowseView;

public interface AlbumDetailView extends PlaylistBrowseView {
  void showAlbum(TrackList album);

  void updateItem(int position, boolean requestFocus);
}
