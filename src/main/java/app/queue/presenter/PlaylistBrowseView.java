package app.queue.presenter;

import android.os.Bundle;

import app.media.library.Track;
import app.media.library.TrackList;
import app.media.library.Video;
import app.events.PlayerStateEvent;
import app.browse.fragment.SnackbarFragmentView;

import java.util.List;

/**
 * Fragment contract; navigation-related calls go to the hosting activity.
 */
public interface PlaylistBrowseView extends SnackbarFragmentView {

  void refreshItems();

  int getItemCount();

  void insertTrackItem(int position, TrackList trackList);

  void addItem(Track entry);

  void addTrackItem(TrackList trackList);

  void updateItemId(long id, Long value);

  void saveState(Bundle update);

  void restoreState(Bundle arguments);

  void scrollToPosition2(int size);

  void confirmDelete(Track track, int position);

  /**
   * data must not be empty; the picker preselects its first entry.
   */
  void showPlaylistPicker(List<Video> data, Long playlistId);

  /**
   * May return null when the hosting activity cannot provide a state.
   */
  PlayerStateEvent getController();

  /**
   * Signals the adapter content changed and the view should display them.
   *
   * @param itemPosition the index which has changed
   */
  void notifyItemChanged(int itemPosition);

  /**
   * Signals the adapter content changed and the view should display them.
   *
   * @param itemPosition the index which has changed
   */
  void notifyItemInserted(int itemPosition);
}
