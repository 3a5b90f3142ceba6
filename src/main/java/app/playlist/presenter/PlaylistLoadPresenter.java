package app.playlist.presenter;

import com.altavik.marius.musicplayer.R;

import d.g.b.b.l.u;
import app.queue.presenter.QueueBasePresenter;
import app.media.library.TrackList;
import app.browse.model.AllItem;
import app.media.store.MediaStoreRepository;

import app.presenter.fragment.BaseDelegate;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlaylistLoadPresenter extends QueueBasePresenter implements PlaylistLoader {

    public PresenterHost view;
    public MediaStoreRepository source;
    public TrackList model;

    public PlaylistLoadPresenter(PresenterHost view, MediaStoreRepository source){
        super(view);
        this.view = view;
        this.source = source;
    }

    @Override
    public void load() {
        // Songs are fetched on the calling thread and delivered on the main-thread scheduler, so
        // onLoaded and onError run on the UI thread; the subscription joins disposables so it is
        // released with the presenter.
        disposables.add(Single.just(source.getAllSongs(((BaseDelegate) view).getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, this::onError));
    }

    @Override
    public TrackList getTrackList() {
        return model;
    }

    /**
     * Inserts an AllItem at index 0, so the view's position 0 is always that entry and track i
     * sits at position i + 1.
     */
    public final void onLoaded(TrackList model) {
        this.model = model;
        AllItem allItem = new AllItem();
        model.items.add(0, allItem);
        // The host is cast to WeakPlaylistHost, so only that host type may be passed to this
        // presenter.
        u.a(() -> ((WeakPlaylistHost) view).onModelReady(this.model));

        syncPlayerState();
    }

    public final void onError(Throwable ignored) {
        ((WeakPlaylistHost) view).showMessage(R.string.failed_to_load_playlist);
    }
}
