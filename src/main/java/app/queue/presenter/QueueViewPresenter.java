/*
 * Sits between the screen and a PlaylistView presenter: calls from the screen are passed to view,
 * with negative indexes dropped first, and the presenter's callbacks are passed on to the
 * PlaylistBrowseView held weakly. The view field is not assigned in this class, so it has to be
 * set before any forwarding method runs, or those calls throw NullPointerException. getBrowseView
 * throws once the weak reference is cleared; only onBackPressed catches that.
 */
package app.queue.presenter;

import android.os.Bundle;

import d.g.b.b.l.u;
import app.browse.fragment.BaseSnackbarFragment;
import app.media.library.Track;
import app.media.library.TrackList;
import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class QueueViewPresenter extends BaseSnackbarFragment implements PlaylistScreen, PlaylistHost {

    /**
     * The view is held weakly so this presenter does not keep a destroyed screen alive.
     * attachHost replaces the reference.
     */
    public WeakReference<PlaylistBrowseView> browseViewRef;
    /**
     * Receives the forwarded screen calls, such as sorting, selection, deletion and reload.
     */
    public PlaylistView view;

    public QueueViewPresenter(PlaylistBrowseView playlistBrowseView) {
        super(playlistBrowseView);
        this.browseViewRef = new WeakReference<>(playlistBrowseView);
    }

    /**
     * Called back by the presenter's reloadData with the full list.
     */
    public void addTrackItem(TrackList trackList) {
        getBrowseView().addTrackItem(trackList);
    }

    @Override
    public void attachHost(ViewAttachable viewAttachable) {
        super.attachHost(viewAttachable);
        // attachHost assumes the attached view is a PlaylistBrowseView; any other type throws
        // ClassCastException.
        browseViewRef = new WeakReference<>((PlaylistBrowseView) viewAttachable);
    }

    @Override
    public void showEmptyState() { view.showEmptyState(); }

    @Override
    public void hideEmptyState() {
        view.hideEmptyState();
    }

    public void refreshItems() {
        u.a(() -> getBrowseView().refreshItems());
    }

    @Override
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void updateItemId(long id, Long albumId) {
        view.updateItemId(id, albumId);
    }

    public void updateItem(long id, Long albumId) {
        getBrowseView().updateItemId(id, albumId);
    }

    @Override
    public void removeItemAt(int position) {
        // A negative position such as -1 stops here and never reaches the presenter, which would
        // index the track list with it.
        if (position < 0) return;

        view.removeItemAt(position);
    }

    @Override
    public void setSelectedIndex(int position) {
        view.setSelectedIndex(position);
    }

    @Override
    public void finishPlayback() {
        view.finishPlayback();
    }

    @Override
    public void setProgress(int position) {
        // Same guard as removeItemAt before the presenter reads the item at this position.
        if (position < 0) return;

        view.setProgress(position);
    }

    @Override
    public void scrollToTop() {
        view.scrollToTop();
    }

    public void addItem(final Track track) {
        // Runs after the file is deleted and rescanned, then shows a fixed message resource.
        getBrowseView().addItem(track);
        u.a(() -> showMessage(2131755252));
    }

    @Override
    public void clearItems() {
        view.clearItems();
    }

    public void confirmDelete(Track track, int position) {
        getBrowseView().confirmDelete(track, position);
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public boolean onBackPressed() {
        try {
            int count = getBrowseView().getItemCount();
            // With rows present, back scrolls to the top and is consumed; an empty list, a count
            // of -1 or a cleared view lets the back press through.
            if (count != 0 && count != -1) {
                getBrowseView().scrollToPosition2(0);
                return true;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        return false;
    }

    @Override
    public void showDeleteDialog(final Track track, int position) {
        view.showDeleteDialog(track, position);
    }

    @Override
    public void showMessageRes(final int status) {
        // Negative indexes are dropped before the presenter looks up the item for confirmDelete.
        if (status < 0) return;

        view.showMessageRes(status);
    }

    @Override
    public void showErrorRes(final int status) {
        // Negative values are dropped before the presenter passes the status on with the list.
        if (status < 0) return;

        view.showErrorRes(status);
    }

    public void restoreState(Bundle bundle) {
        getBrowseView().restoreState(bundle);
    }

    public void saveState(Bundle bundle) {
        getBrowseView().saveState(bundle);
    }

    public void insertTrackItem(int index, TrackList trackList) {
        getBrowseView().insertTrackItem(index, trackList);
    }

    public void notifyItemsInserted(ArrayList<Integer> positions) {
        // Each listed position is notified on its own; an empty list does nothing.
        for (Integer position : positions) {
            getBrowseView().notifyItemInserted(position);
        }
    }

    public void notifyItemChanged(int position) {
        getBrowseView().notifyItemChanged(position);
    }

    public void showPlaylistPicker(List list, Long albumId) {
        getBrowseView().showPlaylistPicker(list, albumId);
    }

    /**
     * Throws NullPointerException when the view has been collected rather than returning null, so
     * callers need not check for null.
     */
    public final PlaylistBrowseView getBrowseView() {
        if (browseViewRef.get() == null) {
            throw new NullPointerException();
        }
        return browseViewRef.get();
    }

    @Override
    public void showRetry() {
        // A retry reloads the presenter's data rather than a fresh query.
        view.reloadData();
    }
}
