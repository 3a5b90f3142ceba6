/*
 * Row and header callbacks that the list holders invoke, including openMenu and the sorts;
 * positions are passed as read from the adapter.
 */
package app.library.browser;

import app.ui.base.ClickListener;

public interface ListActions extends ClickListener {
  void openMenu();

  void sortByName();

  void sortByArtist();

  void sortByDate();

  void sortBySize();

  void sortByPlayCount();

  void removeItem(int position);

  void addToPlaylist(int position);
}
