/*
 * Genre screen actions: load the list, or open, play or shuffle a genre.
 */
package app.search.list;

import app.browse.fragment.ActionHandler;

public interface GenreControllerContract extends ActionHandler {
  void loadGenres();

  void openGenre(int position);

  void playGenre(int position);

  void shuffleGenre(int position);
}
