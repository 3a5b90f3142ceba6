/*
 * Loads a track list for an id and name taken from a Bundle, puts a summary header row and an
 * AllItem row in front, and hands the list to the view. The repository query is wrapped in an
 * RxJava Single. Its subscription is kept in a CompositeDisposable, which onDestroy disposes.
 * trackList and title are set only when a load delivers, so buildHeader and removeItem need
 * loadAlbum to have succeeded first. After a removal the header is rebuilt so its counts stay
 * current.
 */
package app.search.presenter;

import android.os.Bundle;

import app.browse.model.AllItem;
import app.browse.model.Duration;
import app.browse.model.PlaylistItem;
import app.media.library.TrackList;
import app.media.store.MediaStoreRepository;
import app.queue.presenter.QueueBasePresenter;

import com.altavik.marius.musicplayer.R;

import app.presenter.fragment.BaseDelegate;
import d.g.b.b.l.u;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AlbumPresenter extends QueueBasePresenter implements AlbumPresenterInterface {
  public CompositeDisposable disposables;
  public SearchPresenterContract viewContract;
  public MediaStoreRepository repository;
  public TrackList trackList;
  public String title;

  public AlbumPresenter(SearchPresenterContract view, MediaStoreRepository repository) {
    super(view);
    viewContract = view;
    this.repository = repository;
    disposables = new CompositeDisposable();
  }

  @Override public TrackList getTrackList() {
    return this.trackList;
  }

  /**
   * Builds the summary text from the track count, the album id count and the short duration, and
   * makes each noun plural unless its count is 1. For 1 track over 3 albums this gives "1 Track -
   * 3 Albums - " followed by the formatted duration.
   */
  public final PlaylistItem buildHeader() {
    ArrayList<Long> albumArt = trackList.getAlbumIds();
    int size = trackList.countTypeFour();
    Duration durationText = trackList.getTotalDuration();
    int coverCount = albumArt.size();
    String format = durationText.formatShort();
    String infoText = size + " Track" + (size == 1 ? "" : "s")
      + " - " + coverCount + " Album" + (coverCount == 1 ? "" : "s")
      + " - " + format;
    return new PlaylistItem(title, infoText, albumArt);
  }

  @Override public void loadFromBundle(Bundle bundle) {
    try {
      // A null bundle shows the open-failure message and loads nothing. Any exception thrown while
      // reading the bundle or starting the load shows the same message.
      if (bundle == null) {
        ((AlbumPresenterImpl) viewContract).showMessageAsync(R.string.error_failed_to_open_playlist);
        return;
      }
      // Expects a long under "id" and a string under "name".
      loadAlbum(bundle.getLong("id"), bundle.getString("name"));
    } catch (Exception e) {
      ((AlbumPresenterImpl) viewContract).showMessageAsync(R.string.error_failed_to_open_playlist);
    }
  }

  public final void loadAlbum(long artistId, String name) {
    // The subscription is added to disposables so that onDestroy can cancel a load that is still
    // pending.
    disposables.add(Single.just(repository.getSongsByGenre(((BaseDelegate) viewContract).getContext(), artistId))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError((Consumer<Throwable>) error -> ((AlbumPresenterImpl) viewContract).showMessageAsync(R.string.error_failed_to_open_playlist))
      .subscribe((Consumer<TrackList>) p -> {
        trackList = p;
        title = name;
        PlaylistItem header = buildHeader();
        // The header goes to index 0 and AllItem to index 1, so the loaded rows start at index 2.
        trackList.items.add(0, header);
        trackList.items.add(1, new AllItem());
        AlbumPresenterImpl presenter = ((AlbumPresenterImpl) viewContract);
        // The list is copied into a local so the lambda captures this exact list.
        TrackList input = trackList;
        u.a(() -> presenter.showAlbum(input));
        syncPlayerState();
      }));
  }

  @Override public void onDestroy() {
    super.onDestroy();
    u.a(() -> {
      disposables.dispose();
      disposables.clear();
    });
  }

  @Override public void removeItem(int filter) {
    super.removeItem(filter);
    u.a(() -> {
      // Finds the row of type 8, puts a freshly built header in its place after super.removeItem
      // has run, and asks the view to redraw only that position.
      int pos = trackList.indexOfItem(trackList.findByType(8));
      trackList.items.set(pos, buildHeader());
      AlbumPresenterImpl presenter = ((AlbumPresenterImpl) viewContract);
      u.a(() -> presenter.refreshItem(pos, true));
    });
  }
}
