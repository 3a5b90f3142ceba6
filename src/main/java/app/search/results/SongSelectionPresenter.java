/*
 * Keeps the set of audio ids that belong to one playlist while listing every song, and adds or
 * removes a song from that playlist when its row is toggled. loadTracks fills the list and the
 * selected ids. toggleSong writes through the repository and updates selectedIds only on success,
 * and each outcome is reported to the SearchResultsPresenter this presenter was created with.
 * playlistKey is -1 until onActivityCreated reads it from the view's saved state, so that call
 * must come before loading for the right playlist to be used.
 */
package app.search.results;

import android.os.Bundle;

import app.browse.model.Item;
import app.browse.model.ItemList;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.search.MediaLibraryPresenter;
import app.media.store.MediaStoreRepository;
import app.presenter.fragment.BaseDelegate;
import d.g.b.b.l.u;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SongSelectionPresenter extends MediaLibraryPresenter implements SongSelectionContract {

    public MediaStoreRepository songRepository;
    public SongSelectionPresenterContract view2;

    /**
     * Audio ids currently in the playlist; they are compared by value, so any Long with the same
     * id matches.
     */
    public ArrayList<Long> selectedIds;

    public CompositeDisposable selectionDisposables;
    public long playlistKey = -1;

    public SongSelectionPresenter(SongSelectionPresenterContract view, MediaStoreRepository repository) {
        super(view, repository);
        this.view2 = view;
        this.songRepository = repository;
        selectionDisposables = new CompositeDisposable();
        selectedIds = new ArrayList<>();
    }

    private void removeAt(int position) {
        // A position of -1 means there is no row to remove.
        if (position == -1) return;
        Track remove = (Track) tracks.items.get(position);
        Long id = remove.audioId;
        // A Long argument picks ArrayList.remove(Object), so this drops the id by value rather
        // than by index.
        selectedIds.remove(id);
        tracks.items.remove(position);
        u.a(() -> ((SearchResultsPresenter) view2).notifyRemoved(position));
    }



    @Override
    public void setPlaylist(TrackList playlist) {

    }

    @Override
    public boolean loadLibrary() {
        return loadTracks();
    }

    @Override
    public boolean loadTracks() {
        tracks = loader.getAllSongs(((BaseDelegate) view2).getContext());

        ItemList currentPlaylist = loader.getPlaylistSongs(((BaseDelegate) view2).getContext(), playlistKey);
        // A fresh list replaces the old selection wholesale, so ids from an earlier load do not
        // linger.
        ArrayList<Long> selectedIds = new ArrayList<>();
        int size = currentPlaylist.size();

        for (int i = 0; i < size; i++) {
            Item item = currentPlaylist.getItem(i);
            // Non-track items are skipped; for example, a non-track item plus tracks with audio
            // ids 5 and 9 yields selected ids [5, 9].
            if (item instanceof Track) {
                selectedIds.add(((Track) item).audioId);
            }
        }
        this.selectedIds = selectedIds;
        // The full song list becomes section 0; the return value reports whether it was loaded.
        sections.put(0, tracks);
        return tracks != null;
    }

    @Override
    public void setModel(Track model) {
        // The index is looked up on a copy of the list when the removal runs, so a second call for
        // the same track finds nothing; removeAt then removes the row itself.
        selectionDisposables.add(
                Single.just(model.audioId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError((Consumer<Throwable>) error -> {
                        ((SearchResultsPresenter) view2).showMessageAsync(2131755083);
                    })
                    .subscribe((audioId) -> {
                        removeAt(tracks.copy().removeByAudioId(audioId));
                    }, Throwable::printStackTrace)
        );
    }

    @Override
    public void onActivityCreated(Bundle state) {
        SearchResultsPresenter presenter = (SearchResultsPresenter) view2;
        // A one-element array lets the lambda hand the key back, since a lambda cannot assign a
        // local variable.
        long[] key = new long[]{-1};
        u.a(() -> presenter.readPlaylistKey(key));
        playlistKey = key[0];
    }

    @Override
    public void onDestroy() {
        u.a(this::clearSubscriptions);
        u.a(() -> {
            // After dispose, any later add to this composite is disposed at once.
            selectionDisposables.dispose();
            selectionDisposables.clear();
        });
    }

    @Override
    public void toggleSong(Track model, int position) {
        Long id = model.audioId;
        // true means the song is already in the playlist, so this toggle removes it; false means
        // the toggle adds it.
        boolean refresh = selectedIds.contains(id);
        // Single.just takes an already computed value, so the repository write runs on the calling
        // thread as soon as toggleSong is called; subscribeOn only moves the emission of the ready
        // result.
        selectionDisposables.add(Single.just(Boolean.valueOf(refresh
                    ? songRepository.removeFromPlaylist(((BaseDelegate) view2).getContext(), id.longValue(), playlistKey)
                    : songRepository.addSongToPlaylist(((BaseDelegate) view2).getContext(), id, playlistKey)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) error -> {
                    ((SearchResultsPresenter) view2).showMessageAsync(2131755083);
                })
                .subscribe((Consumer<Boolean>) success -> {
                    Long audioId = model.audioId;
                    // A failed write shows the error message and leaves selectedIds unchanged.
                    if (!success)
                    {
                        ((SearchResultsPresenter) view2).showMessageAsync(2131755083);
                        return;
                    }
                    if (refresh)
                    {
                        selectedIds.remove(audioId);
                        // position is the row index captured at click time, used to refresh that
                        // row.
                        u.a(() -> ((SearchResultsPresenter) view2).notifySongRemoved(position, playlistKey, audioId));
                    }
                    else
                    {
                        selectedIds.add(audioId);
                        u.a(() -> ((SearchResultsPresenter) view2).notifySongAdded(position, playlistKey, audioId));
                    }
                }));
    }


    @Override
    public boolean isSelected(Long audioId) {
        return selectedIds.contains(audioId);
    }
}
