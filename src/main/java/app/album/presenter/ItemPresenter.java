package app.album.presenter;

import android.os.Bundle;

import com.altavik.marius.musicplayer.R;
import app.browse.model.AllItem;
import app.browse.model.DurationItem;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;
import app.queue.presenter.QueueBasePresenter;
import d.g.b.b.l.u;
import app.presenter.fragment.BaseDelegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads an album's tracks on the calling thread, delivers them on the main thread and puts a
 * header row and an "all" row in front of them before showing the list.
 */
public class ItemPresenter extends QueueBasePresenter
    implements ItemLoader {

    public ItemView view;
    public MediaStoreRepository repository;
    public CompositeDisposable disposables;
    public TrackList item;

    public ItemPresenter(ItemView view, MediaStoreRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;

        // Init reactiveX stuffz
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        u.a(() -> {
            disposables.dispose();
            disposables.clear();
        });
    }

    @Override
    public void load(Bundle bundle) {
        // Any failure reading the bundle or starting the load shows a data error and does not
        // rethrow.
        try {
            final String name = bundle.getString("name");
            final long id = bundle.getLong("id");
            final String art = bundle.getString("art");
            loadItem(id, name, art);
        } catch (Exception e) {
            e.printStackTrace();
            ((ItemViewPresenter)view).showMessage(R.string.data_error);
        }
    }

    @Override
    public TrackList getTrackList() {
        return item;
    }

    public final void loadItem(final long id, final String name, final String art) {
        disposables.add(
            Observable.just(repository.getSongsByAlbum(((BaseDelegate)view).getContext(), id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwable -> ((ItemViewPresenter)view).showMessage(R.string.data_error))
            .subscribe(trackList -> {
                item = trackList;
                // The header must sit at index 0 and the "all" row at index 1, so positions in the
                // shown list are offset by two from the tracks.
                item.items.add(0, new DurationItem(name, id, art));
                item.items.add(1, new AllItem());
                // Captured in a local so the helper's task shows this result even if a later load
                // replaces the field.
                final TrackList loaded = item;
                final ItemViewPresenter presenter = (ItemViewPresenter)view;
                u.a(() -> presenter.showItem(loaded));
                syncPlayerState();
            })
        );
    }
}
