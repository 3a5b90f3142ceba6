/*
 * Presenter operations for the genre list, most taking an adapter position.
 */
package app.search.list;

import app.browse.fragment.ModelHost;

public interface GenrePresenterContract extends ModelHost {
  void openGenre(int position);

  void loadGenres();

  void playGenre(int position);

  void shuffleGenre(int position);
}
