/*
 * Sits between the presenter and the view: user actions arriving as ViewActions are forwarded to
 * presenter, and presenter results are passed to the view held in viewRef. The view is kept only
 * through a WeakReference, so view calls go through getView, which throws once the view has been
 * collected. attachHost replaces that reference whenever a new view attaches.
 */
package app.library.browser;

import app.browse.fragment.BaseSnackbarFragment;
import app.media.library.Folder;
import app.media.library.FolderList;
import app.media.library.TrackList;
import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class LibraryViewBridge extends BaseSnackbarFragment  implements ViewActions , LibraryScreen {

  public WeakReference<LibraryView> viewRef;
  /**
   * Must be assigned before any action is forwarded, or the call throws NullPointerException.
   */
  public PresenterActions presenter;

  public LibraryViewBridge(LibraryView view) {
    super(view);
    this.viewRef = new WeakReference<>(view);
  }

  public final LibraryView getView(){
    // The view is only held weakly and may already be gone.
    if(this.viewRef.get() == null){
      throw new NullPointerException();
    }

    return this.viewRef.get();
  }

  public void showItems(final FolderList folders){
    getView().showItems(folders);
  }

  @Override
  public void sortByName() {
    presenter.sortByName();
  }

  @Override
  public void sortByArtist() {
    presenter.sortByArtist();
  }

  @Override
  public void sortByDate() {
    presenter.sortByDate();
  }

  @Override
  public void sortBySize() {
    presenter.sortBySize();
  }

  @Override
  public void sortByPlayCount() {
    presenter.sortByPlayCount();
  }

  @Override
  public void removeItem(final int position) {
    // getAdapterPosition yields -1 for a row that is no longer in the adapter; such actions are
    // dropped instead of indexing the list.
    if(position < 0){
      return;
    }

    presenter.removeItem(position);
  }

  @Override
  public void addToPlaylist(final int position) {
    // Negative positions are dropped here, the same way as in removeItem.
    if(position < 0){
      return;
    }

    presenter.addToPlaylist(position);
  }

  @Override
  public void playItem(final int position){
    // Negative positions are dropped here, the same way as in removeItem.
    if(position < 0){
      return;
    }

    presenter.playItem(position);
  }

  @Override
  public void loadFolders(){
    presenter.loadFolders();
  }

  public void removeItemView(int position){
    getView().notifyItemRemoved(position);
  }

  public void updateItemView(int position){
    getView().notifyItemChanged(position);;
  }

  public void showAddedToPlaylist(TrackList tracks , String folderName) {
    getView().showAddedToPlaylist(tracks , folderName);
  }

  /**
   * The second argument is a count of rows from startIndex; the presenter passes size - 1 rows
   * from position 1. Unlike the other view calls, this one is wrapped in d.g.b.b.l.u.a, and
   * getView is called only inside the lambda.
   */
  public void notifyRangeChanged(final int startIndex, final int itemCount){
    d.g.b.b.l.u.a(() -> getView().notifyRangeChanged(startIndex , itemCount));
  }

  public void showTrack(Folder track){
    getView().showTrack(track);
  }

  public void showFolderDetails(TrackList list){
    getView().showFolderDetails(list);
  }

  @Override
  public void attachHost(ViewAttachable view) {
    super.attachHost(view);
    // The cast requires the attached view to be a LibraryView, otherwise it throws
    // ClassCastException.
    this.viewRef = new WeakReference<>((LibraryView)view);
  }
}
