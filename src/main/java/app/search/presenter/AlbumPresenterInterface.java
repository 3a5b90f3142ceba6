/*
 * Presenter contract that adds loading from a Bundle to the PlaylistView operations.
 */
package app.search.presenter;

import android.os.Bundle;

import app.queue.presenter.PlaylistView;

public interface AlbumPresenterInterface extends PlaylistView {
  void loadFromBundle(Bundle bundle);
}
