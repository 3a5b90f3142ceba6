/*
 * Contract for the view bound to the bridge: it receives the folder list, track and playlist
 * results, and the row-level refresh notices that LibraryViewBridge forwards from the presenter.
 */
package app.library.browser;

import app.browse.fragment.SnackbarFragmentView;
import app.media.library.Folder;
import app.media.library.FolderList;
import app.media.library.TrackList;

public interface LibraryView extends SnackbarFragmentView {
  void showTrack(Folder folder);

  void showFolderDetails(TrackList list);

  void showItems(FolderList folders);

  void notifyItemChanged(final int position);

  void notifyItemRemoved(final int position);

  void notifyRangeChanged(final int start , final int end);

  void showAddedToPlaylist(TrackList tracks, String folderName);
}
