/*
 * Abstract playlist screen that turns list callbacks into presenter calls, and presenter requests
 * into list, navigation and dialog work. attachPresenter stores one object twice: as the
 * ActionHandler used by the Snackbar base and as the PlaylistScreen that the row and header
 * callbacks call. Requests that change screens or playback are forwarded to the hosting activity,
 * cast to MainNavigator. The delete and playlist dialogs call back into the presenter only from
 * their OK buttons. Subclasses supply the layout manager, RecyclerView and adapter that every list
 * method uses.
 */
package app.queue.presenter;

import com.altavik.marius.musicplayer.R;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaredrummler.materialspinner.MaterialSpinner;

import app.media.library.Track;
import app.media.library.TrackList;
import app.media.library.Video;
import app.events.PlayerStateEvent;
import app.browse.ui.MainNavigator;
import app.browse.fragment.ActionHandler;
import app.browse.fragment.SnackbarFragment;
import app.ui.media.holder.MediaItemCallbacks;
import app.ui.media.holder.MediaListAdapter;
import app.presenter.fragment.AttachableLifecycle;

import java.util.List;

/**
 * Base fragment displaying a playlist. User actions are forwarded to its {@link PlaylistScreen}
 * presenter.
 */
public abstract class PlaylistFragment extends SnackbarFragment
    implements PlaylistBrowseView, MediaItemCallbacks {

  /**
   * Same object as the inherited presenter, set only in attachPresenter, so a callback before that
   * throws NullPointerException.
   */
  public PlaylistScreen playlistView;

  public PlaylistFragment() {

  }

  @Override public void refreshItems() {
    // The changed range starts at position 1, so position 0 is not rebound.
    getMediaAdapter().notifyItemRangeChanged(1, getMediaAdapter().getItemCount());
  }

  /**
   * The object must implement PlaylistScreen, which extends ActionHandler, or the second cast
   * throws ClassCastException.
   */
  @Override public void attachPresenter(AttachableLifecycle type) {
    presenter = (ActionHandler) type;
    playlistView = (PlaylistScreen) type;
  }

  // Header menu items sort the list: share = title, play next = title descending, download =
  // album, delete all = artist, details = duration, rename = duration descending, add to queue =
  // newest first. Row menu: edit opens the artist, play opens the album.
  @Override public void onShare() {
    // Each MediaItemCallbacks method below forwards to exactly one PlaylistScreen method with its
    // argument unchanged and no other logic; for example, onItemEdit(3) becomes removeItemAt(3).
    playlistView.showLoading();
  }

  @Override public void onOpenDetails() {
    playlistView.hideLoading();
  }

  @Override public void onAddToQueue() {
    playlistView.showEmptyState();
  }

  @Override public void onDeleteAll() {
    playlistView.hideEmptyState();
  }

  @Override public void onItemDelete(int message) {
    playlistView.showMessageRes(message);
  }

  @Override public void onItemClick(int errorRes) {
    playlistView.showErrorRes(errorRes);
  }

  @Override public void onRename() {
    playlistView.clearItems();
  }

  @Override public void onItemEdit(int position) {
    playlistView.removeItemAt(position);
  }

  /**
   * Navigator calls need the hosting activity to implement MainNavigator, or they throw
   * ClassCastException; while the fragment is detached, getActivity returns null and the call
   * throws NullPointerException.
   */
  @Override public void updateItemId(long id, Long value) {
    ((MainNavigator) getActivity()).onPlaylistItemAdded(id, value);
  }

  @Override public void onItemAddToPlaylist(int position) {
    playlistView.setSelectedIndex(position);
  }

  @Override public void onPlayNext() {
    playlistView.finishPlayback();
  }

  @Override public void onItemPlay(int percentage) {
    playlistView.setProgress(percentage);
  }

  @Override public void onDownload() {
    playlistView.scrollToTop();
  }

  @Override public void onHeaderClick() {
    playlistView.showRetry();
  }

  public abstract LinearLayoutManager getLayoutManager();

  public abstract RecyclerView getRecyclerView();

  public abstract MediaListAdapter getMediaAdapter();

  /**
   * Returns RecyclerView.NO_POSITION, which is -1, when no row is visible.
   */
  @Override public int getItemCount() {
    return getLayoutManager().findFirstVisibleItemPosition();
  }

  @Override public void notifyItemChanged(int itemPosition) {
    getMediaAdapter().notifyItemRangeRemoved(itemPosition, 1);
  }

  @Override public void notifyItemInserted(int itemPosition) {
    getMediaAdapter().notifyItemRangeChanged(itemPosition, 1, null);
  }

  @Override public void scrollToPosition2(int size) {
    getRecyclerView().scrollToPosition(size);
  }

  @Override public void saveState(Bundle update) {
    ((MainNavigator) getActivity()).showAlbumTracks(update);
  }

  @Override public void restoreState(Bundle arguments) {
    ((MainNavigator) getActivity()).showArtistTracksAlt(arguments);
  }

  @Override public void addItem(Track entry) {
    ((MainNavigator) getActivity()).refreshTracks(entry);
  }

  @Override public void insertTrackItem(int position, TrackList trackList) {
    ((MainNavigator) getActivity()).playFrom(position, trackList);
  }

  /**
   * Name and target differ: this forwards to pickPlaylistForTracks on the navigator.
   */
  @Override public void addTrackItem(TrackList trackList) {
    ((MainNavigator) getActivity()).pickPlaylistForTracks(trackList);
  }

  /**
   * The title is built from the track, so a track titled Intro gives Delete Intro. OK calls
   * showDeleteDialog with the same track and position and then dismisses; Cancel only dismisses.
   */
  @Override public void confirmDelete(Track track, int pos) {
    MaterialAlertDialogBuilder dialog =
        new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);

    String friendlyName = "Delete " + track.title;

    dialog.setTitle(friendlyName);

    String title = getResources().getString(R.string.delete_confirm_message);

    dialog.setMessage(title);
    dialog.setIcon(R.drawable.dialog_icon);

    dialog.setPositiveButton(getResources().getString(R.string.dialog_ok),
        (dialog1, button) -> {
          playlistView.showDeleteDialog(track, pos);
          dialog1.dismiss();
        });
    dialog.setNegativeButton(getResources().getString(R.string.dialog_cancel), (dialog1, which) -> dialog1.dismiss());
    dialog.create().show();
  }

  /**
   * The selection defaults to the first item, so data must not be empty or data.get(0) throws
   * IndexOutOfBoundsException. OK passes the chosen item's id together with itemId to the
   * presenter's updateItemId.
   */
  @Override public void showPlaylistPicker(List<Video> data, Long itemId) {
    MaterialAlertDialogBuilder dialog =
        new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
    dialog.setIcon(R.drawable.dialog_icon);
    dialog.setTitle(getString(R.string.add_to_playlist));

    View v = View.inflate(requireContext(), R.layout.playlist_picker_dialog, null);
    dialog.setView(v);

    MaterialSpinner spinner = (MaterialSpinner) v.findViewById(2131231111);
    spinner.setItems(data);
    // A one-element array, because the listener lambda may only capture effectively final locals
    // yet must change the selection.
    final Video[] videoPosition = {data.get(0)};
    spinner.setOnItemSelectedListener(
        (MaterialSpinner.OnItemSelectedListener<Video>) (view, position, id, item) ->
            videoPosition[0] = item);

    dialog.setPositiveButton(getResources().getString(R.string.dialog_ok),
        (dialog1, button) -> {
          playlistView.updateItemId(videoPosition[0].id, itemId);
          dialog1.dismiss();
        });

    dialog.setNegativeButton(getResources().getString(R.string.dialog_cancel), (dialog1, which) -> dialog1.dismiss());

    dialog.create().show();
  }

  /**
   * Any exception, such as a detached fragment or a host that is not a MainNavigator, yields null,
   * so callers must handle null.
   */
  @Override public PlayerStateEvent getController() {
    try {
      return ((MainNavigator) getActivity()).getPlaybackState();
    } catch (Exception e) {
      return null;
    }
  }
}
