/*
 * Loads an album's tracks by id, puts a summary header and an "all" entry before them, and passes
 * the list to the controller. The list is kept as the presenter's track list, and its header is
 * rebuilt after each removal. Bundle values go to loadAlbum, whose subscription is held in a
 * CompositeDisposable released in onDestroy.
 */
package app.ui.albumdetail;

import android.os.Bundle;

import com.altavik.marius.musicplayer.R;

import app.browse.model.AllItem;
import app.browse.model.Duration;
import app.browse.model.PlaylistItem;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;
import app.presenter.fragment.BaseDelegate;
import app.queue.presenter.QueueBasePresenter;

import d.g.b.b.l.u;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AlbumDetailPresenter extends QueueBasePresenter implements AlbumDetailPresenterContract {

  public AlbumDetailHost view;

  public MediaStoreRepository dataSource;
  public CompositeDisposable disposables;

  public TrackList album;
  public String title;

  public AlbumDetailPresenter(AlbumDetailHost view, MediaStoreRepository dataSource) {
    super(view);
    this.view = view;
    this.dataSource = dataSource;
    this.disposables = new CompositeDisposable();
  }

  @Override
  public TrackList getTrackList() {
    return album;
  }

  /**
   * Needs album and title to be set. For example, 12 tracks and 1 album give "12 Tracks - 1 Album
   * - " followed by duration.formatShort().
   */
  public final PlaylistItem buildHeader() {
    ArrayList<Long> ids = album.getAlbumIds();

    int trackCount = album.countTypeFour();
    Duration duration = album.getTotalDuration();
    int albumCount = ids.size();

    StringBuilder builder = new StringBuilder();

    builder.append(trackCount);
    builder.append(" Track");
    builder.append(trackCount == 1 ? "" : "s");
    builder.append(" - ");
    builder.append(albumCount);
    builder.append(" Album");
    builder.append(albumCount == 1 ? "" : "s");
    builder.append(" - ");

    builder.append(duration.formatShort());

    return new PlaylistItem(title, builder.toString(), ids);
  }

  @Override
  public void loadFromBundle(Bundle intent) {
    try {
      // A null bundle shows the data error and loads nothing.
      if (intent == null) {
        ((AlbumDetailController) view).showMessageAsync(R.string.data_error);
        return;
      }

      // Any exception from reading the bundle or from loadAlbum shows the same data error message.
      String load_id = intent.getString("id");
      String title = intent.getString("name");

      loadAlbum(load_id, title);

    } catch (Exception e) {
      ((AlbumDetailController) view).showMessageAsync(R.string.data_error);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    u.a(() -> {
      // Cancels a pending album delivery so it no longer reaches the controller.
      disposables.dispose();
      disposables.clear();
    });
  }

  @Override
  public void removeItem(int position) {
    // The base removal runs first, so the rebuilt header counts the list without the removed row.
    super.removeItem(position);

    u.a(
      () -> {
        // 8 is the header's item type
        int transPosition = album.indexOfItem(album.findByType(8));
        // Rebuilds the header in place so its summary reflects the current state after a
        // removal.
        album.items.set(transPosition, buildHeader());
        AlbumDetailController controller = (AlbumDetailController) view;
        // The view update runs after the list slot has been replaced.
        u.a(() -> controller.updateItem(transPosition, true));
      });
  }

  public final void loadAlbum(String id, String title) {
    // searchSongs runs on the calling thread when just() is built; the schedulers only decide
    // where delivery happens, and the result arrives on the main thread.
    disposables.add(
      Observable
        .just(dataSource.searchSongs(((BaseDelegate) view).getContext(), id))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError((Consumer<Throwable>) throwable -> ((AlbumDetailController) view).showMessageAsync(R.string.data_error))
        .subscribe(
          (Consumer<TrackList>) trackList -> {
            album = trackList;
            // Set before buildHeader, which reads it.
            this.title = title;

            // Header and "all" entry at the top of the list
            PlaylistItem header = buildHeader();
            // The header is built before any insertion, so its counts cover only the loaded
            // tracks. The insertions then shift every track down by two. trackList and album are
            // the same object.
            trackList.items.add(0, header);
            album.items.add(1, new AllItem());

            AlbumDetailController controller = (AlbumDetailController) view;
            TrackList loaded = album;
            u.a(() -> controller.showAlbum(loaded));
            // Runs after the album has been handed to the controller.
            syncPlayerState();
          }));
  }
}
