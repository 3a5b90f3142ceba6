package app.playlist.detail;

import android.os.Bundle;

import app.browse.model.AllItem;
import app.browse.model.Item;
import app.browse.model.TitleItem;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;
import app.queue.presenter.QueueBasePresenter;
import d.g.b.b.l.u;
import app.presenter.fragment.BaseDelegate;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that loads an artist's tracks (the "id" extra is the artist id) and prepends a title
 * row and an "all" row before handing the list to the view.
 */
public class PlaylistDetailPresenter extends QueueBasePresenter implements PlaylistDetailView {

    public PlaylistDetailContract view;
    public TrackList playlist;
    public MediaStoreRepository repository;
    public CompositeDisposable disposables;

    public PlaylistDetailPresenter(PlaylistDetailContract view) {
        super(view);
        this.view = view;
        repository = new MediaStoreRepository();
        disposables = new CompositeDisposable();
    }

    @Override
    public TrackList getTrackList() {
        return playlist;
    }

    @Override
    public void loadPlaylist(Bundle extras) {
        // A missing "id" extra reads as 0 and a missing "name" as null, with no check on either.
        long key = extras.getLong("id");
        final String builderTitle = extras.getString("name");
        // The query runs on the calling thread and results arrive on the main thread; the
        // subscription is held so onDestroy can dispose it.
        disposables.add(Single.just(
                repository.getSongsByArtist(((BaseDelegate) view).getContext(), key))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError((Consumer<Throwable>) error -> {
                        // loading errors are ignored
                    })
                    .subscribe((Consumer<TrackList>) playlist -> {
                        this.playlist = playlist;
                        Item title = new TitleItem(builderTitle);
                        // The title goes at index 0 and the "all" row at index 1, so the track
                        // rows start at index 2.
                        this.playlist.items.add(0, title);

                        Item option = new AllItem();
                        this.playlist.items.add(1, option);

                        // Update the view
                        u.a(() -> ((PlaylistDetailWeakPresenter) view).renderPlaylist(this.playlist));
                        // Runs only after the playlist field holds the decorated list.
                        syncPlayerState();
                    }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending subscriptions after the base class has torn down.
        u.a(() -> {
            disposables.dispose();
            disposables.clear();
        });
    }
}
