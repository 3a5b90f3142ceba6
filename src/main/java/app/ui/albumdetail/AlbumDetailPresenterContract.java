/*
 * Presenter side of album detail, adding bundle-driven loading to PlaylistView.
 */
package app.ui.albumdetail;

import android.os.Bundle;

import app.queue.presenter.PlaylistView;

public interface AlbumDetailPresenterContract extends PlaylistView {
  void loadFromBundle(Bundle bundle);
}
