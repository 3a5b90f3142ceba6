/*
 * Presenter contract adding Bundle-driven loading on top of PlaylistView.
 */
package app.album.presenter;

import android.os.Bundle;

import app.queue.presenter.PlaylistView;

public interface ItemLoader extends PlaylistView {
    void load(Bundle data);
}
