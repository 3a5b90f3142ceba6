/*
 * Calls the genre controller makes on its view: show the list, refresh or drop a row, play,
 * shuffle or open a genre, and read the count or set the selection.
 */
package app.search.list;

import android.os.Bundle;

import app.browse.fragment.SnackbarFragmentView;
import app.media.library.GenreList;
import app.media.library.Playlist;

public interface GenreFragmentView extends SnackbarFragmentView {
  void openGenreDetail(Bundle bundle);

  void playGenre(Playlist genre);

  void shuffleGenre(Playlist genre);

  void showGenres(GenreList genres);

  void updateItem(int position);

  void removeItem(int position);

  int getCount();

  void setSelectedPosition(int position);
}
