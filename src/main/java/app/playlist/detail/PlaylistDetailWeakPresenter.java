/*
 * Wraps the playlist detail UI for its presenter. Load requests go to the delegate, and loaded
 * lists come back through renderPlaylist to a UI held only weakly, so this wrapper does not keep
 * the UI alive.
 */
package app.playlist.detail;

import android.os.Bundle;

import app.media.library.TrackList;
import app.queue.presenter.QueueViewPresenter;
import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class PlaylistDetailWeakPresenter extends QueueViewPresenter implements PlaylistLoadListener, PlaylistDetailContract {

    public PlaylistDetailView delegate;

    public WeakReference<PlaylistDetailUi> viewRef;

    public PlaylistDetailWeakPresenter(PlaylistDetailUi view) {
        super(view);
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadPlaylist(Bundle extras) {
        delegate.loadPlaylist(extras);
    }

    public void renderPlaylist(TrackList playlist) {
        // Throws once the UI has been garbage collected.
        if (viewRef.get() == null) {
            throw new NullPointerException();
        }
        viewRef.get().showPlaylist(playlist);
    }


    @Override
    public void attachHost(ViewAttachable view) {
        super.attachHost(view);
        // Re-points the weak reference at the newly attached host; the cast fails for a host that
        // is not a PlaylistDetailUi.
        viewRef = new WeakReference<>((PlaylistDetailUi) view);
    }
}
