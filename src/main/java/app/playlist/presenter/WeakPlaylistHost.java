/*
 * Sits between a ModelListener view and a PlaylistLoader: refresh starts the loader, and loaded
 * models come back through onModelReady to the view, which is held only weakly.
 */
package app.playlist.presenter;

import app.queue.presenter.QueueViewPresenter;
import app.media.library.TrackList;

import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class WeakPlaylistHost extends QueueViewPresenter implements Refreshable, PresenterHost {

    public WeakReference<ModelListener> viewRef;
    /**
     * Must be assigned before refresh is called; the constructor leaves it null.
     */
    public PlaylistLoader loader;

    public WeakPlaylistHost(ModelListener lister) {
        super(lister);
        viewRef = new WeakReference<>(lister);
    }

    @Override
    public void refresh() {
        loader.load();
    }

    public void onModelReady(TrackList model) {
        viewRef.get().onModelReady(model);
    }

    @Override
    public void attachHost(ViewAttachable view) {
        super.attachHost(view);
        viewRef = new WeakReference<>((ModelListener) view);
    }
}
