/*
 * View-side presenter that keeps a weak reference to an AlbumView and forwards album display and
 * single-row refresh calls to it. Bundle loading goes to the presenter field, which must be
 * assigned before loadFromBundle is called. attachHost replaces the weak reference, so later calls
 * reach the newly attached view.
 */
package app.search.presenter;

import android.os.Bundle;

import app.media.library.TrackList;
import app.queue.presenter.QueueViewPresenter;

import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class AlbumPresenterImpl extends QueueViewPresenter implements SearchPresenterInterface, SearchPresenterContract {
  public WeakReference<AlbumView> viewRef;
  public AlbumPresenterInterface presenter;

  public AlbumPresenterImpl(AlbumView view) {
    super(view);
    viewRef = new WeakReference<>(view);
  }

  public final AlbumView getView() {
    // Throws NullPointerException once the view has been collected, rather than returning null.
    if (viewRef.get() == null) throw new NullPointerException();
    return viewRef.get();
  }

  @Override public void loadFromBundle(Bundle bundle) {
    presenter.loadFromBundle(bundle);
  }

  public void showAlbum(TrackList playlist) {
    getView().showAlbum(playlist);
  }

  public void refreshItem(int pos, boolean set) {
    getView().refreshItem(pos, set);
  }

  @Override public void attachHost(ViewAttachable view) {
    super.attachHost(view);
    // The host passed in must be an AlbumView, or the cast throws.
    viewRef = new WeakReference<>((AlbumView) view);
  }
}
