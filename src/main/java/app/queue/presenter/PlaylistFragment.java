package app.queue.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import app.media.library.Track;
import app.media.library.TrackList;
import app.media.library.Video;
import app.media.music.player.playback.PlayerStateEvent;
import app.browse.ui.MainNavigator;
import app.browse.fragment.ActionHandler;
import app.browse.fragment.SnackbarFragment;
import app.ui.media.holder.MediaItemCallbacks;
import app.ui.media.holder.MediaListAdapter;
import d.j.a.b.b_2;

import java.util.List;

/**
 * Base fragment displaying a playlist. User actions are forwarded to its {@link PlaylistScreen}
 * presenter.
 */
public abstract class PlaylistFragment extends SnackbarFragment
    implements PlaylistBrowseView, MediaItemCallbacks {

  /**
   * Same object as presenter, cast to the playlist contract in a(); null until then.
   */
  public PlaylistScreen playlistView;

  public PlaylistFragment() {

  }

  @Override public void refreshItems() {
    // Refreshes the adapter's items starting at index 1, so item 0 is not included.
    getMediaAdapter().a(1, getMediaAdapter().a());
  }

  /**
   * A presenter missing either interface fails with ClassCastException.
   */
  @Override public void a(b_2 type) {
    presenter = (ActionHandler) type;
    playlistView = (PlaylistScreen) type;
  }

  @Override public void showLoading() {
    playlistView.showLoading();
  }

  @Override public void hideLoading() {
    playlistView.hideLoading();
  }

  @Override public void showEmptyState() {
    playlistView.showEmptyState();
  }

  @Override public void hideEmptyState() {
    playlistView.hideEmptyState();
  }

  @Override public void showMessageRes(int message) {
    playlistView.showMessageRes(message);
  }

  @Override public void showErrorRes(int errorRes) {
    playlistView.showErrorRes(errorRes);
  }

  @Override public void clearItems() {
    playlistView.clearItems();
  }

  @Override public void removeItemAt(int position) {
    playlistView.removeItemAt(position);
  }

  /**
   * These calls cast the host activity to MainNavigator and throw if it is another type.
   */
  @Override public void updateItemId(long id, Long value) {
    ((MainNavigator) M()).updateItemId(id, value);
  }

  @Override public void setSelectedIndex(int position) {
    playlistView.setSelectedIndex(position);
  }

  @Override public void finishPlayback() {
    playlistView.finishPlayback();
  }

  @Override public void setProgress(int percentage) {
    playlistView.setProgress(percentage);
  }

  @Override public void scrollToTop() {
    playlistView.scrollToTop();
  }

  @Override public void showRetry() {
    playlistView.showRetry();
  }

  public abstract LinearLayoutManager getLayoutManager();

  public abstract RecyclerView getRecyclerView();

  public abstract MediaListAdapter getMediaAdapter();

  @Override public int getItemCount() {
    return getLayoutManager().s();
  }

  @Override public void notifyItemChanged(int itemPosition) {
    // Notifies a change of exactly one item at itemPosition.
    getMediaAdapter().b_4.c(itemPosition, 1);
  }

  @Override public void notifyItemInserted(int itemPosition) {
    // Inserts a count of one at itemPosition with no payload.
    getMediaAdapter().b_4.a(itemPosition, 1, null);
  }

  @Override public void scrollToPosition2(int size) {
    getRecyclerView().scrollToPosition(size);
  }

  @Override public void saveState(Bundle update) {
    ((MainNavigator) M()).showAlbumTracks(update);
  }

  @Override public void restoreState(Bundle arguments) {
    ((MainNavigator) M()).showArtistTracksAlt(arguments);
  }

  @Override public void addItem(Track entry) {
    ((MainNavigator) M()).refreshTracks(entry);
  }

  @Override public void insertTrackItem(int position, TrackList trackList) {
    ((MainNavigator) M()).insertTrack(position, trackList);
  }

  /**
   * Name and target differ: this forwards to removeTrack on the navigator.
   */
  @Override public void addTrackItem(TrackList trackList) {
    ((MainNavigator) M()).removeTrack(trackList);
  }

  /**
   * The delete is handed to the presenter only on confirm; cancel just closes the dialog.
   */
  @Override public void confirmDelete(Track track, int pos) {
    d.g.b.b.m.b_2 dialog =
        new d.g.b.b.m.b_2(Q(), 2131820548);

    // Example: a track titled "Intro" gives the heading "Delete Intro".
    String friendlyName = "Delete " + track.title;

    dialog.a.f = friendlyName;

    String title = W().getString(2131755073);

    dialog.a.h = title;
    dialog.a.c = 2131165313;

    dialog.b(W().getString(2131755210),
        (dialog1, button) -> {
          playlistView.showDeleteDialog(track, pos);
          dialog1.dismiss();
        });
    dialog.a(W().getString(2131755050), (dialog1, which) -> dialog1.dismiss());
    dialog.a().show();
  }

  @Override public void showPlaylistPicker(List<Video> data, Long itemId) {
    d.g.b.b.m.b_2 dialog =
        new d.g.b.b.m.b_2(Q(), 2131820548);
    dialog.a.c = 2131165313;
    dialog.a.f = H(2131755239);

    View v = View.inflate(Q(), 2131427379, null);
    dialog.a(v);

    MaterialSpinner spinner = (MaterialSpinner) v.findViewById(2131231111);
    spinner.setItems(data);
    // Held in a one-element array so the lambda can update it. Throws if data is empty. Starts at
    // the first entry, so confirming without touching the spinner uses it.
    final Video[] videoPosition = {data.get(0)};
    spinner.setOnItemSelectedListener(
        (MaterialSpinner.OnItemSelectedListener<Video>) (view, position, id, item) ->
            videoPosition[0] = item);

    dialog.b(W().getString(2131755210),
        (dialog1, button) -> {
          // Reads the current selection when confirm is pressed, not when the dialog was built.
          playlistView.updateItemId(videoPosition[0].id, itemId);
          dialog1.dismiss();
        });

    dialog.a(W().getString(2131755050), (dialog1, which) -> dialog1.dismiss());

    dialog.a().show();
  }

  @Override public PlayerStateEvent getController() {
    // Any failure, including a host that is not MainNavigator, yields null, so callers must check
    // for it.
    try {
      return ((MainNavigator) M()).getPlaybackState();
    } catch (Exception e) {
      return null;
    }
  }
}
