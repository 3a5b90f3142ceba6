/*
 * Bridges the playlist screen in both directions. Requests from the screen (load, open, rename,
 * sort, play, add, highlight) are forwarded to the PlaylistPresenterContract held in presenter.
 * Results coming back through PlaylistBrowseView are passed to the ManagePlaylistView, which is
 * held only weakly in viewRef13, and each such call is wrapped in u.a. Load and action errors
 * become fixed snackbar messages through showMessageAsync. presenter must be assigned before any
 * forwarding method runs, and attachHost swaps the weak view reference whenever a new host
 * attaches.
 */
package app.browse.playlists;

import d.g.b.b.l.u;

import app.browse.fragment.BaseSnackbarFragment;
import app.media.library.Video;
import app.media.library.VideoList;

import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class ManagePlaylistPresenter extends BaseSnackbarFragment
                                     implements PlaylistPresenterApi, PlaylistBrowseView
{
  /**
   * Weak, so this object does not keep the view alive; getView throws once the view has been
   * collected.
   */
  public WeakReference<ManagePlaylistView> viewRef13;
  /**
   * Assigned from outside; every forwarding method dereferences it with no null check, so it must
   * be set first.
   */
  public PlaylistPresenterContract presenter;

  public ManagePlaylistPresenter(ManagePlaylistView view) {
    super(view);
    this.viewRef13 = new WeakReference<>(view);
  }

  @Override
  public void highlightRow(int position) {
    u.a(() -> getView().highlightRow(position));
  }

  @Override
  public void playPlaylist(long playlistId) {
    u.a(() -> getView().playPlaylist(playlistId));
  }

  @Override
  public void displayPlaylists(VideoList playlists) {
    u.a(() -> getView().displayPlaylists(playlists));
  }

  /**
   * The throwable itself is not shown; a fixed string resource is displayed instead.
   */
  @Override
  public void showLoadError(Throwable throwable) {
    showMessageAsync(2131755094);
  }

  /**
   * Throws NullPointerException instead of returning null when the weak reference has been
   * cleared, so a view call that runs after the view is gone fails rather than being skipped.
   */
  public final ManagePlaylistView getView() {
    if(viewRef13.get() == null) {
      throw new NullPointerException();
    }
    return this.viewRef13.get();
  }


  @Override
  public void loadPlaylists() {
    presenter.loadPlaylists();
  }

  /**
   * Negative positions, such as RecyclerView's NO_POSITION (-1) from a holder that is no longer
   * bound, are dropped before they reach the presenter.
   */
  @Override
  public void openPlaylistAt(int position) {
    if(position < 0)
      return;

    presenter.openPlaylistAt(position);
  }

  @Override
  public void renamePlaylist(long id, String name) {
    presenter.renamePlaylist(id, name);
  }

  @Override
  public void renamePlaylistView(long playlistId, String name) {
    u.a(() -> getView().renamePlaylistView(playlistId, name));
  }

  @Override
  public void showInsertedAt(int position) {
    u.a(() -> getView().showInsertedAt(position));
  }

  @Override
  public void removePlaylist(long playlistId) {
    u.a(() -> getView().removePlaylist(playlistId));
  }

  @Override
  public void showPlaylistPosition(long playlistId) {
    presenter.showPlaylistPosition(playlistId);
  }

  @Override
  public void addPlaylist(Video playlist) {
    presenter.addPlaylist(playlist);
  }

  @Override
  public void sortByName() {
    presenter.sortByName();
  }

  @Override
  public void sortByDate() {
    presenter.sortByDate();
  }

  @Override
  public void highlightPlaylist(long playlistId) {
    presenter.highlightPlaylist(playlistId);
  }

  @Override
  public void sortByTrackCount() {
    presenter.sortByTrackCount();
  }

  @Override
  public void renamePlaylistAt(int position) {
    if(position < 0)
      return;

    presenter.renamePlaylistAt(position);
  }

  @Override
  public void playPlaylist(int position) {
    // Unlike open and rename, negative positions are not filtered out here.
    presenter.playPlaylist(position);
  }

  @Override
  public void scrollToRow(int position) {
    u.a(() -> getView().scrollToRow(position));
  }

  @Override
  public void showActionError(Throwable throwable) {
    showMessageAsync(2131755079);
  }

  /**
   * Runs the base attach first, then points viewRef13 at the new host; the host must implement
   * ManagePlaylistView or the cast throws ClassCastException.
   */
  @Override
  public void attachHost(ViewAttachable view) {
    super.attachHost(view);
    this.viewRef13 = new WeakReference<>((ManagePlaylistView) view);
  }

  @Override
  public void refreshView() {
    u.a(() -> getView().refreshList());
  }
}
