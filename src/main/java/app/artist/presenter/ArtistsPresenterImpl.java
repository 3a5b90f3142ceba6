/*
 * Builds the artist list from the media store and keeps it in artists, then answers position-based
 * play, queue and open requests against that list. Results reach the screen by casting view to
 * ArtistsUiPresenter, with the calls handed to u.a. RxJava delivers on the main thread, and each
 * subscription goes into disposables, which onDestroy releases. setModel re-reads the one artist a
 * given track points to and updates or removes its row. loadArtists must run before the
 * position-based methods or setModel, since they read artists.
 */
package app.artist.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.altavik.marius.musicplayer.R;
import app.browse.fragment.NoOpFragmentHost;
import app.browse.model.Duration;
import app.data.DataCallback;
import app.data.ItemCallback;
import app.media.library.Artist;
import app.media.library.ArtistList;
import app.media.library.Track;
import app.media.store.MediaStoreRepository;
import d.g.b.b.l.u;
import app.presenter.fragment.BaseDelegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ArtistsPresenterImpl extends NoOpFragmentHost
    implements ArtistsPresenter {

    public ArtistsDisplay view;
    public MediaStoreRepository repository;
    public ArtistList artists;

    public CompositeDisposable disposables;

    /**
     * view must work both as BaseDelegate, for its Context, and as ArtistsUiPresenter, since the
     * code casts it to each.
     */
    public ArtistsPresenterImpl(
            ArtistsDisplay view,
            MediaStoreRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;

        // Init reactiveX stuffz
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending deliveries, so no subscriber callback here reaches the screen
        // once this has run.
        u.a(() -> {
            disposables.dispose();
            disposables.clear();
        });
    }

    @Override
    public void loadArtists() {
        // The whole query runs on the calling thread; subscribeOn below only affects delivery of
        // the already built list.
        Context context = ((BaseDelegate)view).getContext();
        ArtistList library = new ArtistList();
        Observable<ArtistList> result = Observable.just(library);
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                repository.getArtistColumns(), null, null, "artist ASC")) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("artist"));
                    long artistId = cursor.getLong(cursor.getColumnIndex("_id"));
                    int albums = cursor.getInt(cursor.getColumnIndex("number_of_albums"));
                    int tracks = cursor.getInt(cursor.getColumnIndex("number_of_tracks"));
                    // Each artist costs one extra repository call; milliseconds become whole
                    // seconds, truncated, for example 125900 ms gives 125 s.
                    Duration duration = new Duration((int) TimeUnit.MILLISECONDS.toSeconds(
                        repository.getTotalDurationByArtist(context, artistId)));
                    library.items.add(new Artist(name, albums, tracks, artistId, duration));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception during the query replaces the emitted list with an error, so artists
            // already read are discarded.
            result = Observable.error(ex);
        }
        // Delivers the list, or the query's failure, through the same scheduling as the other
        // loads, so errors go to showLoadError.
        disposables.add(
            result
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::showArtists,
                this::showLoadError));
    }

    public final void showArtists(ArtistList artists) {
        // Stored before showing, so later position lookups index the same list the screen
        // received.
        this.artists = artists;
        final ArtistsUiPresenter ui = (ArtistsUiPresenter)view;
        u.a(() -> ui.showArtists(artists));
    }

    @Override
    public void playArtistSongs(int position) {
        u.a(() -> {
            // position must be a valid index into artists.items; only negatives are filtered, by
            // ArtistsUiPresenter.
            final Artist artist = (Artist)artists.items.get(position);
            loadSongs(artist.artistId,
                trackList -> {
                    final ArtistsUiPresenter ui = (ArtistsUiPresenter)view;
                    u.a(() -> ui.playSongs(trackList, artist.name));
                });
        });
    }

    @Override
    public void queueArtistSongs(int position) {
        u.a(() -> {
            final Artist artist = (Artist)artists.items.get(position);
            loadSongs(artist.artistId,
                trackList -> {
                    final ArtistsUiPresenter ui = (ArtistsUiPresenter)view;
                    // Differs from playArtistSongs only in calling showSongs instead of playSongs.
                    u.a(() -> ui.showSongs(trackList, artist.name));
                });
        });
    }

    @Override
    public void openArtist(int position) {
        final Artist artist = (Artist)artists.items.get(position);
        Bundle extras = new Bundle();
        // Same keys, id and name, that ItemPresenter.load reads.
        extras.putLong("id", artist.artistId);
        extras.putString("name", artist.name);
        final ArtistsUiPresenter ui = (ArtistsUiPresenter)view;
        u.a(() -> ui.openDetail(extras));
    }

    public final void loadSongs(final long artistId, DataCallback callback) {
        disposables.add(
            Observable.just(repository.getSongsByArtist(((BaseDelegate)view).getContext(), artistId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback::accept, this::showSongsError));
    }

    @Override
    public void setModel(Track track) {
        u.a(() -> {
            // Looks the artist up by the track's artist id, held in dateAdded; -1 means the artist
            // is not listed and nothing changes.
            final int index = artists.indexOfArtistId(track.dateAdded);
            if (index == -1) { return; }
            final long id = ((Artist)artists.getItem(index)).artistId;
            ItemCallback reload = item -> {
                final Artist artist = (Artist)item;
                // Looked up again on delivery, as an earlier removal may have moved the artist or
                // already dropped it.
                final int current = artists.indexOfArtistId(id);
                if (current == -1) { return; }
                // A year above zero replaces the stored artist and updates its row; anything else
                // removes both. Example: if the artist sat at index 3 and row 1 was removed before
                // delivery, current is 2, so row 2 changes.
                if (artist.year > 0) {
                    artists.items.set(current, artist);
                    final ArtistsUiPresenter ui = (ArtistsUiPresenter) view;
                    u.a(() -> ui.updateItemAt(current));
                }
                else {
                    artists.items.remove(current);
                    final ArtistsUiPresenter ui = (ArtistsUiPresenter) view;
                    u.a(() -> ui.removeItemAt(current));
                }
            };
            Context context = ((BaseDelegate)view).getContext();
            ContentResolver resolver = context.getContentResolver();
            // Queries only this artist's row, by _id, with no sort order.
            String[] selectionArgs = {String.valueOf(id)};
            Artist found;
            try (Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    repository.getArtistColumns(), "_id= ?", selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex("artist"));
                    long artistId = cursor.getLong(cursor.getColumnIndex("_id"));
                    int albums = cursor.getInt(cursor.getColumnIndex("number_of_albums"));
                    int tracks = cursor.getInt(cursor.getColumnIndex("number_of_tracks"));
                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(
                        repository.getTotalDurationByArtist(context, artistId));
                    found = new Artist(name, albums, tracks, artistId, new Duration(seconds));
                } else {
                    // Missing artist: an empty one makes the reload remove it from the list
                    found = new Artist();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                found = new Artist();
            }
            disposables.add(
                Observable.just(found)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reload::accept, Throwable::printStackTrace)
            );
        });
    }

    public final void showLoadError(Throwable throwable) {
        ((ArtistsUiPresenter)view).showMessageAsync(R.string.error_artists);
    }

    public final void showSongsError(Throwable throwable) {
        ((ArtistsUiPresenter)view).showMessageAsync(R.string.error_playlists);
    }
}
