/*
 * Screen contract that adds loading from a Bundle to the PlaylistScreen operations.
 */
package app.search.presenter;

import android.os.Bundle;

import app.queue.presenter.PlaylistScreen;

public interface SearchPresenterInterface extends PlaylistScreen {
  void loadFromBundle(Bundle bundle);
}
