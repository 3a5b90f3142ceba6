/*
 * Screen contract adding bundle-based loading to PlaylistScreen.
 */
package app.ui.albumdetail;

import android.os.Bundle;

import app.queue.presenter.PlaylistScreen;

public interface AlbumDetailViewContract extends PlaylistScreen {
  void loadFromBundle(Bundle intent);
}
