/*
 * Commands the library screen handler accepts on top of ActionHandler.
 */
package app.media.search;

import app.browse.fragment.ActionHandler;

public interface LibraryView extends ActionHandler {
  void refresh();
  void reload();
  void showSearch();
  void showAlbums();
  void showArtists();
}
