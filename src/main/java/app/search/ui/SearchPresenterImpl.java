/*
 * Presenter for the search results screen. It keeps a weak reference to the fragment contract and
 * reads its three section flags. refresh sets the tab's visibility from whether the search text is
 * empty, then applies the filter again. onBackPressed checks the three flags in a fixed order and
 * handles at most one per press. When none applies, it falls back to the superclass.
 */
package app.search.ui;

import android.view.View;

import app.media.search.LibraryViewPresenter;

import d.g.b.b.l.u;

import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class SearchPresenterImpl extends LibraryViewPresenter implements SearchPresenterHost, ResultsPresenterBase {
  public WeakReference<SearchResultsFragmentContract> viewRef;

  public SearchPresenterImpl(app.media.search.SearchableLibraryView view) {
    super(view);
    viewRef = new WeakReference<>((SearchResultsFragmentContract) view);
  }

  @Override public void refresh() {
    // Empty search text hides the tab with GONE; any text shows it.
    u.a(() -> getView2().setTab(getView2().getSearchText().isEmpty() ? View.GONE : View.VISIBLE));
    applyFilter();
  }

  public final SearchResultsFragmentContract getView2() {
    if (viewRef.get() == null) throw new NullPointerException();
    return viewRef.get();
  }

  @Override public void attachHost(ViewAttachable view) {
    super.attachHost(view);
    viewRef = new WeakReference<>((SearchResultsFragmentContract) view);
  }

  /**
   * Each branch applies the filter again and returns true, which uses up the back press.
   */
  @Override public boolean onBackPressed()  {
    try {
      if (!getView2().isArtistsEnabled()) {
        u.a(this::filterItems);
        applyFilter();
        return true;
      }
      if (!getView2().isTracksEnabled()) {
        u.a(this::hideSearch);
        applyFilter();
        return true;
      }
      if (!getView2().isAlbumsEnabled()) {
        u.a(this::showLibrary);
        applyFilter();
        return true;
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return super.onBackPressed();
  }
}
