/*
 * Reads the device's tracks, artists and albums from MediaStore off the main thread, stores each
 * behind a header item in sections, and hands the map to the LibraryViewPresenter on the main
 * thread. setModel reacts to a removed track by dropping it from the track list and re-reading its
 * artist and album, possibly removing each. Every Rx subscription goes into one
 * CompositeDisposable that onDestroy disposes. The constructor's host must also be a BaseDelegate
 * and a LibraryViewPresenter, since the code casts it to both.
 */
package app.media.search;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseArray;

import d.g.b.b.l.u;
import app.browse.fragment.NoOpFragmentHost;
import app.browse.model.ItemList;
import app.browse.model.SearchItem;
import app.data.ItemCallback;
import app.media.library.Album;
import app.media.library.AlbumList;
import app.media.library.Artist;
import app.media.library.ArtistList;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;

import app.presenter.fragment.BaseDelegate;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MediaLibraryPresenter
    extends NoOpFragmentHost
    implements LibraryPresenterApi {

  public LibraryHost view;
  /**
   * Keys are 0 for tracks, 1 for artists and 2 for albums; index 0 of each list is its header
   * SearchItem, so item i is query row i-1.
   */
  public SparseArray<ItemList> sections = new SparseArray<>();
  public MediaStoreRepository loader;
  public ArtistList artists;
  public AlbumList albums;
  public TrackList tracks;
  public CompositeDisposable disposables;

  public MediaLibraryPresenter(
      LibraryHost mediaLibraryView,
      MediaStoreRepository repository) {

    super(mediaLibraryView);
    view = mediaLibraryView;
    loader = repository;
    disposables = new CompositeDisposable();
  }

  /**
   * Runs again on every load, replacing tracks and key 0; after the header insert, the first track
   * sits at index 1.
   */
  public boolean loadTracks() {
    tracks = loader.getAllSongs(((BaseDelegate) view).getContext());
    tracks.items.add(0, new SearchItem("Tracks"));
    sections.put(0,tracks);
    return tracks != null;
  }

  /**
   * After dispose the composite stays disposed, so anything added later, such as a new load, is
   * disposed at once.
   */
  public void clearSubscriptions(){
    disposables.dispose();
    disposables.clear();
  }

    /**
     * Runs inside the load callable on the io thread. An artist or album query failure is printed
     * and leaves that list with only its header, and the result still counts as success; an
     * exception thrown from loadTracks goes to onLoadError instead.
     */
    public boolean loadLibrary() {

      boolean ok = false;

      if(loadTracks()) {

        // Load artists.
        Context context = ((BaseDelegate) view).getContext();
        ArtistList artistList = new ArtistList();
        ContentResolver resolver = context.getContentResolver();
        // No selection, so every artist row is read, sorted by name; try-with-resources closes the
        // cursor.
        try (Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            loader.getArtistColumns(), null, null, "artist ASC")) {
          if (cursor != null && cursor.moveToFirst()) {
            do {
              String name = cursor.getString(cursor.getColumnIndex("artist"));
              long id = cursor.getLong(cursor.getColumnIndex("_id"));
              int albumCount = cursor.getInt(cursor.getColumnIndex("number_of_albums"));
              int trackCount = cursor.getInt(cursor.getColumnIndex("number_of_tracks"));
              artistList.items.add(new Artist(name, albumCount, trackCount, id, null));
            } while (cursor.moveToNext());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        artists = artistList;
        artists.items.add(0, new SearchItem("Artists"));
        sections.put(1, artists);

        if (artists != null) {

          // Load Albums.
          Context albumContext = ((BaseDelegate) view).getContext();
          AlbumList albumList = new AlbumList();
          ContentResolver albumResolver = albumContext.getContentResolver();
          // Same pattern as artists: all album rows sorted by title, each with its song count.
          try (Cursor cursor = albumResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
              loader.getAlbumColumns(), null, null, "album ASC")) {
            if (cursor != null && cursor.moveToFirst()) {
              do {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String title = cursor.getString(cursor.getColumnIndex("album"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                int trackCount = cursor.getInt(cursor.getColumnIndex("numsongs"));
                albumList.items.add(new Album(title, artist, id, trackCount, null));
              } while (cursor.moveToNext());
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          albums = albumList;
          albums.items.add(0, new SearchItem("Albums"));
          sections.put(2, albums);

          if (albums != null) {
            ok = true;
          }
        }



      }

      return ok;
    }

  /**
   * The throwable is ignored; the user sees a fixed message resource posted through the view
   * presenter.
   */
  public final void onLoadError(Throwable throwable) {
    ((LibraryViewPresenter) view).showMessageAsync(2131755095);
  }

  /**
   * Runs on the main thread; false reports the error instead of showing the sections.
   */
  public final void onLoadFinished(boolean ok) {

      if(!ok) {
        onLoadError(new Throwable("Error Loading Data"));
        return;
      }
      // Display data.
      LibraryViewPresenter presenter = (LibraryViewPresenter) view;
      // onItemsLoaded shows the sections and reapplies the search text if one is set.
      u.a(() -> presenter.onItemsLoaded(sections));
  }

  @Override
  public void load() {

    // The library is read on the io thread; the result is delivered on the main thread.
    disposables.add(
        Single.fromCallable(this::loadLibrary)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onLoadFinished,
                this::onLoadError));

  }

  @Override
  public void onDestroy() {
    u.a(this::clearSubscriptions);
  }


  /**
   * -1 means no match. For a list [header, A, B], a removed B arrives as 2, which drops B and then
   * refilters any active query.
   */
  public final void removeItem(int id){
    if(id != -1){
      tracks.items.remove(id);
      ((LibraryViewPresenter) view).refilterIfQuery();
    }
  }

  /**
   * Three separate steps start here: the track removal through Rx, then an artist check and an
   * album check, each passed to u.a.
   */
  @Override
  public void setModel(Track t) {

    // The index is looked up on a copy of the list, header included, when the removal runs, so a
    // second call for the same track finds nothing; removeItem then removes the track itself.
    disposables.add(
        Single.just(t.audioId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(audioId -> {
              TrackList copy = new TrackList();
              copy.items.addAll(tracks.items);
              removeItem(copy.removeByAudioId(audioId));
            }, Throwable::printStackTrace));


    AsyncRunnerArtist:
    ;
    u.a(() ->    {
      // dateAdded holds the track's artist id: the repository passes ARTIST_ID in that place.
      int id = artists.indexOfArtistId(t.dateAdded);

      if(id == -1)
        return;

      Artist a = (Artist) artists.getItem(id);
      long artistId = a.artistId;

      // Removes by the index found before the query, so the artists list must not shift between
      // lookup and callback.
      ItemCallback callback = item -> {
        if (((Artist) item).year == 0) {
          artists.items.remove(id);
          ((LibraryViewPresenter) view).refilterIfQuery();
        }
      };

      // Check artist after removing track.
      Artist artist = null;
      ContentResolver resolver = ((BaseDelegate) view).getContext().getContentResolver();
      String[] selectionArgs = {String.valueOf(artistId)};
      // Looks up only this artist's row by id; an empty result means MediaStore no longer lists
      // the artist.
      try (Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
          loader.getArtistColumns(), "_id= ?", selectionArgs, null)) {
        if (cursor != null && cursor.moveToFirst()) {
          String name = cursor.getString(cursor.getColumnIndex("artist"));
          long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
          int albumCount = cursor.getInt(cursor.getColumnIndex("number_of_albums"));
          int trackCount = cursor.getInt(cursor.getColumnIndex("number_of_tracks"));
          artist = new Artist(name, albumCount, trackCount, rowId, null);
        }
      } catch (Exception e) {
        // Any failure, also while closing, falls back to an empty artist.
        artist = null;
        e.printStackTrace();
      }
      // A missing row also yields a default Artist, so the callback always receives one.
      if (artist == null) {
        artist = new Artist();
      }

      // Single.just receives the artist already built, so the query above ran in the u.a body; the
      // schedulers only move delivery of the result.
      disposables.add(
          Single.just(artist)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe((Consumer<Artist>) callback::accept, Throwable::printStackTrace));
    });


    // Check album after removing track.

    u.a(() -> {
      int id = albums.indexOfAlbum(t.albumId);

      if(id == -1)
        return;

      long albumId = ((Album) albums.getItem(id)).getId();

      // An album whose re-read track count is 0 is removed at the index found before the query,
      // then any active query is reapplied.
      ItemCallback callback2 = item -> {
        if (((Album) item).trackCount == 0) {
          albums.items.remove(id);
          ((LibraryViewPresenter) view).refilterIfQuery();
        }
      };

      // getAlbum runs right here as the argument of Single.just, before subscribeOn applies, so
      // only the callback changes threads.
      disposables.add(
          Single.just(loader.getAlbum(((BaseDelegate) view).getContext(),albumId))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe((Consumer<Album>) callback2::accept, Throwable::printStackTrace));
    });
  }

}
