/*
 * Sits between the genre screen's view and its presenter. User actions arrive by position and go
 * to the presenter once negative positions are dropped. Presenter results, such as the genre list,
 * row updates, play or shuffle requests and detail bundles, are forwarded to the view. The view is
 * held weakly, the reference is replaced in attachHost, and getView throws NullPointerException
 * once the view has been collected.
 */
package app.search.list;

import android.os.Bundle;

import app.browse.fragment.BaseSnackbarFragment;
import app.browse.fragment.SnackbarFragmentView;
import app.media.library.GenreList;
import app.media.library.Playlist;

import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class GenreController extends BaseSnackbarFragment implements GenreControllerContract, GenreControllerHost {
  /**
   * A weak reference does not keep the view reachable.
   */
  public WeakReference<GenreFragmentView> viewRef;
  /**
   * Not assigned in this class; it must be set before any action method runs, because they all
   * dereference it.
   */
  public GenrePresenterContract presenter;

  public GenreController(SnackbarFragmentView view) {
    super(view);

    this.viewRef = new WeakReference<>((GenreFragmentView) view);
  }

  public final GenreFragmentView getView() {
    if (null == this.viewRef.get()) throw new NullPointerException();

    return this.viewRef.get();
  }

  @Override
  public void loadGenres() {
    this.presenter.loadGenres();
  }

  @Override
  public void openGenre(int position) {
    // Negative positions, such as RecyclerView's NO_POSITION (-1) from a row that is no longer
    // bound, are dropped before they reach the presenter.
    if (position < 0) return;

    this.presenter.openGenre(position);
  }

  public void playGenre(Playlist genre) {
    getView().playGenre(genre);
  }

  public void openGenreDetail(Bundle bundle) {
    getView().openGenreDetail(bundle);
  }

  @Override
  public void playGenre(int position) {
    if (position < 0) return;

    this.presenter.playGenre(position);
  }

  public void shuffleGenre(Playlist genre) {
    getView().shuffleGenre(genre);
  }

  @Override
  public void shuffleGenre(int position) {
    if (position < 0) return;

    this.presenter.shuffleGenre(position);
  }

  @Override
  public boolean onBackPressed() {
    try {
      final int count = getView().getCount();

      // Returns false (not handled) when the view reports 0 or -1 items. Otherwise it moves the
      // selection to 0 and consumes the back press.
      if (0 == count || -1 == count) return false;

      getView().setSelectedPosition(0);

      return true;
    } catch (NullPointerException e) {
      e.printStackTrace();

      // A collected view makes getView throw, and the press is then reported as not handled.
      return false;
    }
  }

  public void showGenres(GenreList genres) {
    getView().showGenres(genres);
  }

  public void updateItem(int position) {
    getView().updateItem(position);
  }

  public void removeItem(int position) {
    getView().removeItem(position);
  }

  @Override
  public void attachHost(ViewAttachable view) {
    super.attachHost(view);

    // The cast throws ClassCastException if the attached view is not a GenreFragmentView.
    this.viewRef = new WeakReference<>((GenreFragmentView) view);
  }
}
