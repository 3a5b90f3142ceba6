/*
 * Loads genres from the MediaStore, keeps the resulting list and sends results to the controller.
 * It also turns adapter positions into the Playlist objects needed to open, play or shuffle a
 * genre. loadGenres builds a Playlist for every genre row from getSongsByGenre and passes it to
 * collectGenreAlbums together with a fresh GenreList; onGenresLoaded then stores and shows that
 * list. setModel finds the first genre matching a track, re-queries that genre and then replaces
 * or removes its row. Subscriptions share one CompositeDisposable, which onDestroy releases.
 */
package app.search.list;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import app.browse.fragment.NoOpFragmentHost;
import app.browse.model.Item;
import app.data.ItemCallback;
import app.media.library.GenreList;
import app.media.library.Playlist;
import app.media.library.Track;
import app.media.store.MediaStoreRepository;

import app.presenter.fragment.BaseDelegate;
import com.altavik.marius.musicplayer.R;
import d.g.b.b.l.u;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GenrePresenter extends NoOpFragmentHost implements GenrePresenterContract {
  /**
   * Typed as a host but cast to GenreController and BaseDelegate throughout, so the host passed in
   * must be both.
   */
  public GenreControllerHost controller;

  public CompositeDisposable disposables;
  /**
   * Null until onGenresLoaded runs; openGenre reports a load error in that case.
   */
  public GenreList genres;

  public MediaStoreRepository repository;

  public final void onGenresLoaded(GenreList genres) {
    // Stored before showing, so later position lookups read the list that is on screen.
    this.genres = genres;

    GenreController genreController = (GenreController) this.controller;

    u.a(() -> genreController.showGenres(genres));
  }

  public GenrePresenter(GenreControllerHost controller, MediaStoreRepository repository) {
    super(controller);

    this.controller = controller;
    this.repository = repository;

    this.disposables = new CompositeDisposable();
  }

  @Override
  public void setModel(Track track) {
    u.a(() -> {
      GenreList list = this.genres;
      Long albumId = track.albumId;
      int count = list.size();

      // Find the genre holding the track's album
      int index = -1;

      // Linear scan where the first match wins; with no match, index stays -1 and the method
      // returns.
      for (int i = 0; i < count; i++) {
        Item candidate = list.getItem(i);

        if (candidate instanceof Playlist && ((Playlist) candidate).containsTrackId(albumId)) {
          index = i;

          break;
        }
      }

      if (index == -1) return;

      final long id = ((Playlist)this.genres.getItem(index)).id;

      // Copied into a final local so the callback lambda can capture it.
      final int position = index;

      // A genre that still has entries replaces the row and that position is refreshed. An empty
      // one, including the placeholder made when no row is found, is removed from both the list
      // and the view. For example, index 3 with 0 entries gives items.remove(3) and then
      // removeItem(3).
      ItemCallback itemCallback = (item) -> {
        Playlist genre = (Playlist) item;

        if (genre.getEntryCount() > 0) {
          this.genres.items.set(position, genre);

          GenreController genreController = (GenreController) this.controller;

          u.a(() -> genreController.updateItem(position));
        } else {
          this.genres.items.remove(position);

          GenreController genreController = (GenreController) this.controller;

          u.a(() -> genreController.removeItem(position));
        }
      };

      Context context = ((BaseDelegate) this.controller).getContext();
      String[] projection = {"_id", "name"};
      String[] selectionArgs = {String.valueOf(id)};
      ContentResolver contentResolver = context.getContentResolver();
      GenreList genreList = new GenreList();
      Playlist found = null;

      // Queries the single genre by id; a missing row leaves found null, and a failure leaves the
      // list as it is.
      try (Cursor cursor = contentResolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, projection,
          "_id = ?", selectionArgs, null)) {
        // A null or empty cursor leaves found null.
        if (cursor != null && cursor.moveToFirst()) {
          long genreId = cursor.getLong(cursor.getColumnIndex("_id"));
          String name = cursor.getString(cursor.getColumnIndex("name"));

          found = new Playlist(genreId, name, repository.getSongsByGenre(context, genreId));
          repository.collectGenreAlbums(context, genreId, found, genreList);
        }
      } catch (Exception e) {
        e.printStackTrace();

        // A failed query returns before anything is delivered, so the row stays as it was.
        return;
      }

      // An empty genre when no row is found
      Playlist result = found != null ? found : new Playlist();

      // The query above has already run on the calling thread; Single.just only wraps its result.
      // observeOn(mainThread) makes itemCallback run on the main thread, and errors go to
      // StackTraceErrorConsumer.
      this.disposables.add(Single
          .just(result)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
             (Consumer<Playlist>) itemCallback::accept,
              new StackTraceErrorConsumer(this)
          ));
    });
  }

  @Override
  public void onDestroy() {
    u.a(() -> {
      // Disposing cancels pending deliveries so callbacks no longer reach the controller; clear
      // then empties the container.
      disposables.dispose();
      disposables.clear();
    });
  }

  /**
   * The Throwable is ignored and the same generic load-error message is shown.
   */
  public final void onLoadError(Throwable error) {
    ((GenreController) this.controller).showMessageAsync(R.string.error_genre_load);
  }

  @Override
  public void loadGenres() {
    Context context = ((BaseDelegate) this.controller).getContext();
    String[] projection = {"_id", "name"};
    ContentResolver contentResolver = context.getContentResolver();
    GenreList genreList = new GenreList();

    // A null selection returns every genre row, processed in cursor order. An exception partway
    // through stops the loop, but the rows already added are still delivered below.
    try (Cursor cursor = contentResolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, projection, null,
        null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        do {
          long genreId = cursor.getLong(cursor.getColumnIndex("_id"));
          String name = cursor.getString(cursor.getColumnIndex("name"));

          repository.collectGenreAlbums(context, genreId,
              new Playlist(genreId, name, repository.getSongsByGenre(context, genreId)), genreList);
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Delivers genreList on the main thread even when it is empty, for example when the cursor was
    // null.
    disposables.add(Single.just(genreList)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onGenresLoaded, this::onLoadError)
    );
  }

  @Override
  public void openGenre(int position) {
    // Guards the period before the first load has finished.
    if (null == this.genres) {
      ((GenreController) this.controller).showMessageAsync(R.string.error_genre_load);

      return;
    }

    Playlist genre = (Playlist) this.genres.items.get(position);

    Bundle bundle = new Bundle();

    // The detail screen receives the genre through the "name" and "id" keys; the id is stored as a
    // long.
    bundle.putString("name", genre.name);
    bundle.putLong("id", genre.id);

    GenreController genreController = (GenreController) this.controller;

    u.a(() -> genreController.openGenreDetail(bundle));
  }

  @Override
  public void playGenre(int position) {
    u.a(() -> {
      // Expects a valid index; the controller has already dropped negative positions.
      Playlist genre = (Playlist) this.genres.items.get(position);

      GenreController genreController = (GenreController) this.controller;

      u.a(() -> genreController.playGenre(genre));
    });
  }

  @Override
  public void shuffleGenre(int position) {
    u.a(() -> {
      // Same lookup as playGenre, but the result goes to the controller's shuffle call.
      Playlist genre = (Playlist) this.genres.items.get(position);

      GenreController genreController = (GenreController) this.controller;

      u.a(() -> genreController.shuffleGenre(genre));
    });
  }
}
