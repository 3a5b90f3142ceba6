/*
 * Singleton supplying the genre row layout id; the private constructor leaves instance as the only
 * object, and the adapter registers it under type 4.
 */
package app.search.list;

import app.ui.base.LayoutIdProvider;

import com.altavik.marius.musicplayer.R;

public final class GenreLayoutProvider implements LayoutIdProvider {
  public static final GenreLayoutProvider instance = new GenreLayoutProvider();

  private GenreLayoutProvider() {
    // Intentionally empty
  }

  @Override
  public final int getLayoutId() {
    return R.layout.item_genre_list;
  }
}
