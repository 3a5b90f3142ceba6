/*
 * View contract that the library presenter drives: it shows sectioned item lists, holds the search
 * text, and supplies the Filter the presenter runs with that text.
 */
package app.media.search;

import android.util.SparseArray;
import android.widget.Filter;

import app.browse.fragment.SnackbarFragmentView;
import app.browse.model.ItemList;

public interface SearchableLibraryView extends SnackbarFragmentView {
  void setTab(int tabIndex);
  void hideSearch();
  void showLibrary();
  void showItems(SparseArray<ItemList> search);
  void setSearchText(String text);
  void filterItems(String text);
  String getSearchText();
  Filter getFilter();
}
