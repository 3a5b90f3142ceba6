/*
 * Presenter contract that PlaylistFragment casts its attached presenter to. Because it extends
 * ActionHandler, one object serves both the Snackbar base and the playlist row and header
 * callbacks.
 */
package app.queue.presenter;

import app.media.library.Track;
import app.browse.fragment.ActionHandler;

/**
 * Presenter contract for views which display a playlist.
 */
public interface PlaylistScreen extends ActionHandler {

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

  void showRetry();
}
