/*
 * Relays album detail requests from the view to the presenter, and presenter results back to the
 * view. The view is held weakly, replaced when attachHost runs, and getView throws
 * NullPointerException once the reference is cleared.
 */
package app.ui.albumdetail;

import android.os.Bundle;

import app.media.library.TrackList;
import app.queue.presenter.QueueViewPresenter;

import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class AlbumDetailController extends QueueViewPresenter
  implements AlbumDetailViewContract, AlbumDetailHost {

  /**
   * Not assigned in this class; it must be set before loadFromBundle is called.
   */
  public AlbumDetailPresenterContract presenter;
  public WeakReference<AlbumDetailView> viewRef;

  public AlbumDetailController(AlbumDetailView view) {
    super(view);
    viewRef = new WeakReference<>(view);
  }

  public final AlbumDetailView getView() {
    if (null == this.viewRef.get()) throw new NullPointerException();
    return this.viewRef.get();
  }

  @Override
  public void loadFromBundle(Bundle intent) {
    presenter.loadFromBundle(intent);
  }

  public void showAlbum(TrackList album) {
    getView().showAlbum(album);
  }

  public void updateItem(int position, boolean requestFocus) {
    getView().updateItem(position, requestFocus);
  }

  @Override
  public void attachHost(ViewAttachable view) {
    super.attachHost(view);
    // The cast throws ClassCastException if the attached view is not an AlbumDetailView.
    this.viewRef = new WeakReference<>((AlbumDetailView) view);
  }
}
