/*
 * ModelHost contract with the same playlist operations as PlaylistScreen, except that reloadData
 * takes the place of showRetry; as a ModelHost it fits the model field of BaseSnackbarFragment.
 */
package app.queue.presenter;

import app.media.library.Track;
import app.browse.fragment.ModelHost;

public interface PlaylistView extends ModelHost {

  void showLoading();

  void hideLoading();

  void showEmptyState();

  void hideEmptyState();

  void showMessageRes(int message);

  void showErrorRes(int errorRes);

  void clearItems();

  void removeItemAt(int position);

  void updateItemId(long id, Long value);

  void showDeleteDialog(Track video, int position);

  void setSelectedIndex(int position);

  void finishPlayback();

  void setProgress(int percentage);

  void scrollToTop();

  void reloadData();
}
