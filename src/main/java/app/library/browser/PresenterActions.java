/*
 * Operations the bridge forwards to the presenter; calls that take a position arrive with negative
 * values already filtered out.
 */
package app.library.browser;

import app.browse.fragment.ModelHost;

public interface PresenterActions extends ModelHost {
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
