/*
 * Loads the device's albums from the MediaStore, sorted by album name, and feeds them and later
 * actions to the bridge. loadAlbums fills an AlbumList; showAlbums stores it in albums and inserts
 * an ad divider at index 0, so positions given to openAlbum, playAlbum and enqueueAlbum index that
 * shifted list. Play and enqueue fetch the album's songs through loadSongs and hand them to the
 * bridge, and setModel refreshes or drops the album of a given track. Each Rx subscription goes
 * into disposables, which onDestroy disposes.
 */
package app.ui.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.altavik.marius.musicplayer.R;

import d.g.b.b.l.u;
import app.presenter.fragment.BaseDelegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.browse.fragment.NoOpFragmentHost;
import app.browse.model.DividerItem;
import app.browse.model.Duration;
import app.browse.model.Item;
import app.data.DataCallback;
import app.data.ItemCallback;
import app.media.library.Album;
import app.media.library.AlbumList;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;

import java.util.concurrent.TimeUnit;

public class AlbumListPresenterImpl extends NoOpFragmentHost implements AlbumListPresenter {

    /**
     * Null until showAlbums runs; the action methods read it.
     */
    public AlbumList albums;
    /**
     * Cast to BaseDelegate for a Context and to AlbumListBridge to reach the view, so it must be
     * both.
     */
    public AlbumListNavigator navigator;
    public MediaStoreRepository repository;
    public CompositeDisposable disposables;

    public AlbumListPresenterImpl(AlbumListNavigator listener, MediaStoreRepository repository) {
        super(listener);
        this.navigator = listener;
        this.repository = repository;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void loadAlbums() {
        Context context = ((BaseDelegate) navigator).getContext();
        AlbumList loaded = new AlbumList();
        // just holds this same list object, so rows added below are in the emitted list.
        Observable<AlbumList> result = Observable.just(loaded);
        ContentResolver contentResolver = context.getContentResolver();
        // The query and the per-album duration lookups run on the calling thread; subscribeOn
        // below cannot move them, as the work is done before subscribing.
        try (Cursor cursor = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                repository.getAlbumColumns(), null, null, "album ASC")) {
            // A null or empty cursor leaves the list empty, which is still shown as a success.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("album"));
                    String artist = cursor.getString(cursor.getColumnIndex("artist"));
                    int trackCount = cursor.getInt(cursor.getColumnIndex("numsongs"));
                    // Total album duration in milliseconds, truncated to whole seconds: 245900 ms
                    // gives 245.
                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(repository.getTotalDurationByAlbum(context, id));
                    Album album = new Album(title, artist, id, trackCount, new Duration(seconds));
                    loaded.items.add(album);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // A failed query goes to showAlbumsError, not on as an empty list.
            result = Observable.error(exception);
        }
        // observeOn delivers showAlbums or showAlbumsError on the main thread.
        this.disposables.add(result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAlbums, this::showAlbumsError));
    }

    @Override
    public void openAlbum(int position) {
        AlbumList albums = this.albums;
        if (albums == null) {
            ((AlbumListBridge) navigator).showMessageAsync(R.string.album_listing_load_error);
            return;
        }

        // position indexes albums.items, whose index 0 holds the ad divider added by showAlbums.
        Album album = (Album) albums.items.get(position);

        // Bundle keys: name gets the title, id the album id, art the artist.
        Bundle args = new Bundle();
        args.putString("name", album.title);
        args.putLong("id", album.getId());
        args.putString("art", album.artist);

        AlbumListBridge bridge = (AlbumListBridge) navigator;
        // Navigation runs through the run-and-report helper, which logs a failure.
        u.a(() -> {
            bridge.openAlbumDetail(args);
        });
    }

    @Override
    public void playAlbum(int position) {
        // The album is read inside the helper's task, so this.albums must be loaded by then.
        u.a( () -> {
            // Songs are fetched by the album's id; the callback keeps the title to pass on as the
            // message.
            Album album = (Album) this.albums.items.get(position);
            this.loadSongs(album.getId(), (TrackList result) -> {
                String title = album.title;
                AlbumListBridge bridge = (AlbumListBridge) navigator;
                u.a( () -> {
                    bridge.playAlbumSongs(result, title);
                });
            });
        });
    }

    @Override
    public void setModel(Track item) {
        u.a( () -> {
            // Finds the album holding the given track; -1 means it is not in the list and nothing
            // changes.
            int position = this.albums.indexOfAlbum(item.albumId);
            if (position == -1) {
                return;
            }

            long albumId = ((Album) this.albums.getItem(position)).getId();

            ItemCallback albumCallback = (Item target) -> {
                    Album targetAlbum = (Album) target;
                    // Looked up again on delivery, as an earlier removal may have moved the album
                    // or already dropped it.
                    int current = this.albums.indexOfAlbum(albumId);
                    if (current == -1) {
                        return;
                    }
                    // A reloaded album with tracks replaces the row; one with zero tracks is
                    // removed, and the bridge is told which index changed.
                    if (targetAlbum.trackCount > 0) {
                        this.albums.items.set(current, targetAlbum);
                        AlbumListBridge bridge = (AlbumListBridge) navigator;
                        u.a( () -> {
                            bridge.updateItem(current);
                        });
                    } else {
                        this.albums.items.remove(current);
                        AlbumListBridge bridge = (AlbumListBridge) navigator;
                        u.a( () -> {
                            bridge.removeItem(current);
                        });
                    }
                };
            // Adapts the ItemCallback to the Rx Consumer that subscribe expects.
            Consumer<Album> consumer = albumCallback::accept;
            // getAlbum runs at once on the calling thread; only delivery moves to the main thread,
            // and errors go to AlbumLoadErrorHandler.
            this.disposables.add(Observable.just(repository.getAlbum(((BaseDelegate) navigator).getContext(), albumId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, new AlbumLoadErrorHandler(this))
            );
        });

    }

    @Override
    public void enqueueAlbum(int position) {
        u.a( () -> {
            Album album = (Album) this.albums.items.get(position);
            this.loadSongs(album.getId(), (TrackList result) -> {
                String title = album.title;
                AlbumListBridge bridge = (AlbumListBridge) navigator;
                u.a( () -> {
                    bridge.enqueueAlbumSongs(result, title);
                });
            });
        });
    }

    @Override
    public void onDestroy() {
        u.a( () -> {
            // After dispose, any disposable later added is disposed at once, so loads started
            // after destruction never deliver.
            this.disposables.dispose();
            this.disposables.clear();
        });
    }
    /**
     * Fetches the album's songs on the calling thread and hands them to dataCallback on the main
     * thread; failures show the detail load error.
     */
    public final void loadSongs(long albumId, DataCallback dataCallback) {
        this.disposables.add(Observable.just(repository.getSongsByAlbum(((BaseDelegate) navigator).getContext(), albumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataCallback::accept, this::showSongsError));
    }

    public final void showAlbums(AlbumList albums) {
        this.albums = albums;
        //add ad item
        DividerItem adDivider = new DividerItem();
        // Insertion shifts every album by one: the first album queried moves from index 0 to 1.
        albums.items.add(0, adDivider);
        AlbumList loaded = this.albums;
        AlbumListBridge bridge = (AlbumListBridge) navigator;
        u.a( () -> {
            bridge.showAlbums(loaded);
        });

    }

    public final void showAlbumsError(Throwable t) {
        ((AlbumListBridge) navigator).showMessageAsync(R.string.album_listing_load_error);
    }

    public final void showSongsError(Throwable t) {
        ((AlbumListBridge) navigator).showMessageAsync(R.string.album_detail_load_error);
    }
}
