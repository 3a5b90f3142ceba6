/*
 * Actions the bridge accepts from the view and relays to the presenter; it declares the same nine
 * methods as PresenterActions.
 */
package app.library.browser;

import app.browse.fragment.ActionHandler;

public interface ViewActions extends ActionHandler {
  void sortByName();

  void sortByArtist();

  void sortByDate();

  void sortBySize();

  void sortByPlayCount();

  void removeItem(int position);

  void addToPlaylist(int position);

  void playItem(int position);

  void loadFolders();
}
