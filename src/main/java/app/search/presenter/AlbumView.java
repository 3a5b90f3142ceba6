/*
 * View contract for showing a loaded album track list and redrawing one row by position.
 */
package app.search.presenter;

import app.media.library.TrackList;
import app.queue.presenter.PlaylistBrowseView;

public interface AlbumView extends PlaylistBrowseView {
  void showAlbum(TrackList playlist);
  void refreshItem(int pos, boolean set);
}
