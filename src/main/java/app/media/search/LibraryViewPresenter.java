/*
 * Screen-side presenter that forwards commands to a weakly held SearchableLibraryView. After most
 * commands it reruns the view's Filter with the view's current search text. The view reference is
 * swapped when attachHost receives a new model, and getView throws once the reference has been
 * cleared.
 */
package app.media.search;

import android.util.SparseArray;

import d.g.b.b.l.u;
import app.browse.fragment.BaseSnackbarFragment;
import app.browse.model.ItemList;
import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class LibraryViewPresenter extends BaseSnackbarFragment
    implements LibraryView,
        LibraryHost {

  /**
   * Weak, so the presenter does not keep the view alive; attachHost replaces it.
   */
  public WeakReference<SearchableLibraryView> viewRef;
  public LibraryPresenterApi presenter;

  public LibraryViewPresenter(SearchableLibraryView view) {
    super(view);
    viewRef = new WeakReference<>(view);
  }

  @Override
  public void refresh() {
    applyFilter();
  }

  public final void applyFilter() {
    // Both the filter and the text are read from the view when the lambda runs, so a view attached
    // later is the one used.
    u.a(() -> getView().getFilter().filter(getView().getSearchText()));
  }

  // Throws once the view has been garbage collected.
  public final SearchableLibraryView getView() {
    if(viewRef.get() == null) {
      throw new NullPointerException();
    }
    return viewRef.get();
  }

  public void showLibrary() {
    getView().showLibrary();
  }

  public void hideSearch() {
    getView().hideSearch();
  }

  public void filterItems() {
    getView().filterItems(getView().getSearchText());
  }

  public final void refilterIfQuery() {
    // An empty query skips filtering, so freshly loaded lists stay unfiltered.
    if (!getView().getSearchText().isEmpty()) {
      applyFilter();
    }
  }

  @Override
  public void reload() {
    presenter.load();
  }

  @Override
  public void showSearch() {
    // Each show command hands its view step to u.a, then filters with the current text.
    u.a(this::hideSearch);
    applyFilter();
  }

  @Override
  public boolean onBackPressed() {
    // Back clears a non-empty query and consumes the event; with no query it returns false so the
    // host handles back.
    if (!getView().getSearchText().isEmpty()) {
      getView().setSearchText("");
      return true;
    }
    return false;
  }

  @Override
  public void showAlbums() {
    u.a(this::showLibrary);
    applyFilter();
  }

  @Override
  public void showArtists() {
    u.a(this::filterItems);
    applyFilter();
  }

  public void onItemsLoaded(SparseArray<ItemList> items) {
    getView().showItems(items);
    refilterIfQuery();
  }

  @Override
  public void attachHost(ViewAttachable model) {
    super.attachHost(model);
    // The cast throws ClassCastException if the model is not a SearchableLibraryView.
    viewRef = new WeakReference<>((SearchableLibraryView) model);
  }
}
