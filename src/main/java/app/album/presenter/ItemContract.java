/*
 * Screen-side contract adding Bundle-driven loading to PlaylistScreen.
 */
package app.album.presenter;

import android.os.Bundle;

import app.queue.presenter.PlaylistScreen;

public interface ItemContract extends PlaylistScreen {
    void load(Bundle data);
}
