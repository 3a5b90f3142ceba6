package app.album.presenter;

import android.os.Bundle;

import app.R;
import app.browse.model.AllItem;
import app.browse.model.DurationItem;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;
import app.queue.presenter.QueueBasePresenter;
import d.g.b.b.l.u;
import d.j.a.b.e_2;

import e.b.j_2;
import e.b.m.a_2;

/**
 * Loads an album's tracks off the main thread and puts a header row and an "all" row in front of
 * them before showing the list.
 */
public class ItemPresenter extends QueueBasePresenter
    implements ItemLoader {

    public ItemView view;
    public MediaStoreRepository repository;
    public a_2 disposables;
    public TrackList item;

    public ItemPresenter(ItemView view, MediaStoreRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;

        // Init reactiveX stuffz
        disposables = new a_2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        u.a(() -> {
            disposables.a();
            disposables.c();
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
    public TrackList getItem() {
        return item;
    }

    public final void loadItem(final long id, final String name, final String art) {
        disposables.c(
            j_2.a(repository.getSongsByAlbum(((e_2)view).h(), id))
            .b(e.b.r.a_2.a)
            .a(e.b.l.a.a_2.a())
            .a(throwable -> ((ItemViewPresenter)view).showMessage(R.string.data_error))
            .b(trackList -> {
                item = trackList;
                // The header must sit at index 0 and the "all" row at index 1, so positions in the
                // shown list are offset by two from the tracks.
                item.items.add(0, new DurationItem(name, id, art));
                item.items.add(1, new AllItem());
                // Captured in a local so the posted task shows this result even if a later load
                // replaces the field.
                final TrackList loaded = item;
                final ItemViewPresenter presenter = (ItemViewPresenter)view;
                u.a(() -> presenter.showItem(loaded));
                H();
            })
        );
    }
}
