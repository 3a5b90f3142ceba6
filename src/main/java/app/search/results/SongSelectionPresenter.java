package app.search.results;

import android.os.Bundle;

import app.browse.model.Item;
import app.browse.model.ItemList;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.library2.MediaLibraryPresenter;
import app.media.store.MediaStoreRepository;
import d.g.b.b.l.u;
import d.j.a.b.e_2;

import e.b.j_2;
import e.b.o.b_2;

import java.util.ArrayList;

/**
 * Tracks which library songs are in the playlist named by playlistKey, which is -1 until state is
 * restored.
 */
public class SongSelectionPresenter extends MediaLibraryPresenter implements SongSelectionContract {

    public MediaStoreRepository songRepository;
    public SongSelectionPresenterContract view2;

    public ArrayList<Long> selectedIds;

    public e.b.m.a_2 disposables2;
    public long playlistKey = -1;

    public SongSelectionPresenter(SongSelectionPresenterContract view, MediaStoreRepository repository) {
        super(view, repository);
        this.view2 = view;
        this.songRepository = repository;
        disposables2 = new e.b.m.a_2();
        selectedIds = new ArrayList<>();
    }

    private void removeAt(int position) {
        // A position of -1 means no match and leaves everything unchanged.
        if (position == -1) return;
        Track remove = (Track) tracks.items.get(position);
        Long id = remove.audioId;
        // Removes by value, because id is a Long rather than an int index.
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
        // Loads the whole library, then records the audio ids already in the target playlist.
        tracks = repository.getAllSongs(((e_2) view2).h());

        ItemList currentPlaylist = repository.getPlaylistSongs(((e_2) view2).h(), playlistKey);
        ArrayList<Long> selectedIds = new ArrayList<>();
        int size = currentPlaylist.size();

        for (int i = 0; i < size; i++) {
            Item item = currentPlaylist.getItem(i);
            if (item instanceof Track) {
                selectedIds.add(((Track) item).audioId);
            }
        }
        // The selection set is replaced wholesale, so earlier toggles are discarded on reload.
        this.selectedIds = selectedIds;
        sections.put(0, tracks);
        // Reports failure only when the library query returned null.
        return tracks != null;
    }

    @Override
    public void setModel(Track model) {
        // The track is removed from the list first; the returned index then drives the row
        // removal.
        disposables2.c(
                j_2.a(Integer.valueOf(tracks.removeByAudioId(model.audioId)))
                    .b(e.b.r.a_2.a)
                    .a(e.b.l.a.a_2.a())
                    .a((b_2<Throwable>) error -> {
                        ((SearchResultsPresenter) view2).showMessageAsync(2131755083);
                    })
                    .a((position) -> {
                        removeAt((int) position);
                    }, Throwable::printStackTrace)
        );
    }

    @Override
    public void restoreState(Bundle state) {
        SearchResultsPresenter presenter = (SearchResultsPresenter) view2;
        // A one-element array lets the lambda write the key back; -1 stays if nothing is read.
        long[] key = new long[]{-1};
        u.a(() -> presenter.readPlaylistKey(key));
        playlistKey = key[0];
    }

    @Override
    public void onDestroy() {
        u.a(this::clearSubscriptions);
        u.a(() -> {
            disposables2.a();
            disposables2.c();
        });
    }

    @Override
    public void toggleSong(Track model, int position) {
        Long id = model.audioId;
        // The current membership decides whether this toggle removes the song or adds it.
        boolean refresh = selectedIds.contains(id);
        disposables2.c(j_2.a(Boolean.valueOf(refresh
                    ? songRepository.removeFromPlaylist(((e_2) view2).h(), id.longValue(), playlistKey)
                    : songRepository.addSongToPlaylist(((e_2) view2).h(), id, playlistKey)))
                .b(e.b.r.a_2.a)
                .a(e.b.l.a.a_2.a())
                .a((b_2<Throwable>) error -> {
                    ((SearchResultsPresenter) view2).showMessageAsync(2131755083);
                })
                .b((b_2<Boolean>) success -> {
                    Long audioId = model.audioId;
                    // selectedIds changes only after the repository call has succeeded.
                    if (refresh)
                    {
                        selectedIds.remove(audioId);
                        u.a(() -> ((SearchResultsPresenter) view2).notifySongAdded(position, playlistKey, audioId));
                    }
                    else
                    {
                        selectedIds.add(audioId);
                        u.a(() -> ((SearchResultsPresenter) view2).notifySongRemoved(position, playlistKey, audioId));
                    }
                }));
    }


    @Override
    public boolean isSelected(Long audioId) {
        return selectedIds.contains(audioId);
    }
}
