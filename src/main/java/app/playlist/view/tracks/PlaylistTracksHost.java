/*
 * Connects a TracksView to a TracksPresenter in both directions. User actions arriving through the
 * TracksController methods go to presenter unchanged. Presenter results call the show, set and
 * notify methods, which reach the view through a weak reference. presenter has to be assigned
 * before any forwarding call or restoreState. Each view call dereferences getView() directly, so
 * the view must still be reachable when results arrive. The empty-view state is recomputed from
 * the track count on each load, delete and add.
 */
package app.playlist.view.tracks;

import android.os.Bundle;
import android.view.View;

import com.altavik.marius.musicplayer.R;

import d.g.b.b.l.u;
import app.queue.presenter.QueueViewPresenter;
import app.media.library.TrackList;

import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class PlaylistTracksHost extends QueueViewPresenter implements TracksController, TracksHost {

    public TracksPresenter presenter;
    public WeakReference<TracksView> viewRef;

    public PlaylistTracksHost(TracksView listener){
        super(listener);
        viewRef = new WeakReference<>(listener);
    }

    public final TracksView getView(){
        return viewRef.get();
    }

    public void reload() {
        getView().reload();
    }

    public void moveItem(int from, int to){
        getView().notifyItemMoved(from, to);
    }

    /**
     * Shows the empty view only when the type 4 count is zero, then binds the whole list.
     */
    public void showTracks(TrackList model) {
        setVisibility(model.countTypeFour());
        getView().bindPlaylistData(model);
    }

    /**
     * Used by the delete path: it updates the empty view from the new count, then tells the view
     * which row went away.
     */
    public void setItemCount(int trackCount, int position) {
        setVisibility(trackCount);
        getView().notifyTrackRemoved(position);
    }

    /**
     * Add and undo paths call this; the view's notifyItemRemoved inserts the row.
     */
    public void setCounts(int trackCount, int removedPosition) {
        setVisibility(trackCount);
        getView().notifyItemRemoved(removedPosition);
    }

    public void clearPlaylist(long playlistId) {
        // A visible snackbar is dismissed first so it does not stay on screen after the playlist
        // is cleared.
        if(getFragmentView().isSnackbarShown()){
            getFragmentView().dismissSnackbar();
        }
        getView().clearPlaylist(playlistId);
    }

    public void showPlaylist(long playlistId) {
        getView().showPlaylist(playlistId);
    }

    public void showTrackAdded(long playlistId, Long audioId) {
        getView().onPlaylistChanged(playlistId, audioId);

        // show snackbar
        String msg = getView().getContext().getString(R.string.added_to_playlist);
        // Both strings are resolved before the u.a call, so the lambda captures plain text rather
        // than the view.
        String playlistTitle = getView().getContext().getString(R.string.go);

        u.a(() -> showActionSnackbar(msg, R.color.colorAccent,
                R.color.white, 0, playlistTitle,
                R.color.snackbarYellow));
    }

    public void renamePlaylist(String name, long playlistId) {
        getView().renamePlaylist(name, playlistId);
    }

    public void setItemSelected(int position, boolean animate) {
        getView().setItemSelected(position, animate);
    }

    public void updateTrack(long playlistId, Long audioId){
        getView().onPlaylistUpdated(playlistId, audioId);
    }

    public void onTitleUpdated(int bodyHeader) {
        getView().updateItemAt(bodyHeader);
    }

    /**
     * Example: a count of 0 shows the empty view, and a count of 3 hides it with GONE.
     */
    public final void setVisibility(int trackCount) {
        int visibility = trackCount == 0 ? View.VISIBLE : View.GONE;
        getView().setEmptyViewVisibility(visibility);
    }

    @Override
    public void restoreState() {
        // A one-element array lets the lambda hand the saved Bundle back out; a null result makes
        // onCreate report a load failure.
        Bundle[] bundles = {null};

        u.a(() -> bundles[0] = getView().getSavedState());

        presenter.onCreate(bundles[0]);
    }

    @Override
    public void onUndoDelete(long playlistId, Long audioId) {
        presenter.onUndoDelete(playlistId, audioId);
    }

    @Override
    public void onTrackDeleted(long playlistId, Long audioId) {
        presenter.onTrackDeleted(playlistId, audioId);
    }

    @Override
    public void onAction() {
        presenter.onUndo();
    }

    @Override
    public void onPlaylistChanged(long playlistId) {
        presenter.onPlaylistChanged(playlistId);
    }

    @Override
    public void onRemoveTrack(int position) {
        presenter.onRemoveTrack(position);
    }

    @Override
    public void onRenamePlaylist() {
        presenter.onRenamePlaylist();
    }

    @Override
    public void onDeletePlaylist() {
        presenter.onDeletePlaylist();
    }

    @Override
    public void onPlayPlaylist() {
        presenter.onPlayPlaylist();
    }

    @Override
    public void onTrackAdded(long playlistId, Long audioId) {
        presenter.onTrackAdded(playlistId, audioId);
    }

    @Override
    public void onTitleChanged(long playlistId, String title) {
        presenter.onTitleChanged(playlistId, title);
    }

    @Override
    public void onAddMusicClicked() {
        presenter.onAddMusicClicked();
    }

    public void showSongPicker(long playlistId) {
        getView().showSongPicker(playlistId);
    }

    @Override
    public void onTrackMoved(int fromPosition, int toPosition) {
        presenter.onTrackMoved(fromPosition, toPosition);
    }

    @Override
    public void attachHost(ViewAttachable view) {
        super.attachHost(view);
        // The attached view must be a TracksView; later results go to it instead of the
        // constructor's listener.
        viewRef = new WeakReference<>((TracksView) view);
    }
}
