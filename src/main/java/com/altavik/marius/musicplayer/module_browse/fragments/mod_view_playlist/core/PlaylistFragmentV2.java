/*
 * Shows the tracks of one playlist in a RecyclerView and turns presenter calls into adapter
 * notifications and navigation requests. createPresenter builds a PlaylistTracksHost whose
 * interactor slots all point to one PlaylistTracksPresenter. attachPresenter keeps the attached
 * object as tracksController, which onCreateView asks to restore its state once the views are
 * bound. The presenter side then calls bindPlaylistData to build the adapter and the drag/swipe
 * helper, and the item notification methods all act on that adapter. Rename, delete, play,
 * song-picker and item-change requests go to the host activity, cast to MainNavigator.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.ui.media.holder.MediaListAdapter;
import app.queue.presenter.PlaylistFragment;
import app.media.library.TrackList;
import app.browse.ui.MainNavigator;
import app.playlist.view.PlaylistAdapter;
import app.playlist.view.SwipeDragCallback;
import app.playlist.view.tracks.PlaylistTracksHost;
import app.playlist.view.tracks.PlaylistTracksPresenter;
import app.playlist.view.tracks.TracksController;
import app.playlist.view.tracks.TracksView;
import app.media.store.MediaStoreRepository;
import app.ui.playlist.holder.PlaylistActions;
import app.presenter.fragment.AttachableLifecycle;

import java.util.Objects;

public class PlaylistFragmentV2 extends PlaylistFragment implements TracksView, PlaylistActions {
    /**
     * reload pops the back stack up to and including the entry with this name, so the fragment has
     * to have been added under this name for reload to remove it.
     */
    public static final String TAG = PlaylistFragmentV2.class.getSimpleName();
    @BindView(R.id.playlist_item_recyler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.empty_pl_view)
    public LinearLayout emptyPlContaner;

    @BindView(R.id.playlist_container)
    public ConstraintLayout mainContent;

    /**
     * Created fresh in each onCreateView and handed to the presenter side through
     * getLayoutManager.
     */
    public WrapContentLinearLayoutManager layoutManager;
    /**
     * Null until bindPlaylistData runs; each call replaces it with a new PlaylistAdapter for the
     * given list.
     */
    public PlaylistAdapter adapter;
    /**
     * The attached presenter object, typed as TracksController; the view binding's add-music click
     * handler reads it too.
     */
    public TracksController tracksController;

    /**
     * POP_BACK_STACK_INCLUSIVE removes the TAG entry itself along with everything above it;
     * requireNonNull throws if the fragment is no longer attached to an activity.
     */
    @Override
    public void reload() {
        ((MainNavigator) Objects.requireNonNull(getActivity())).popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanse) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.playlist_tracks_fragment, container, false);
        // The view is inflated with attachToRoot false, so the container adds it itself; bind
        // fills the @BindView fields and has to come before the lines below use recyclerView.
        ButterKnife.bind(this, viewGroup);
        layoutManager = new WrapContentLinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // tracksController is set in attachPresenter, so the presenter has to be installed before
        // onCreateView or this line throws.
        tracksController.restoreState();
        return viewGroup;
    }

    @Override
    public AttachableLifecycle createPresenter() {
        PlaylistTracksHost host = new PlaylistTracksHost(this);
        PlaylistTracksPresenter presenter = new PlaylistTracksPresenter(host, new MediaStoreRepository());
        // one instance backs every interactor slot of the host
        host.callbacks = presenter;
        host.model = presenter;
        host.view = presenter;
        host.presenter = presenter;
        return host;
    }

    /**
     * super runs first, then the same object is kept as a TracksController; an object that does
     * not implement it makes the cast throw ClassCastException.
     */
    @Override
    public void attachPresenter(AttachableLifecycle newPresenter) {
        super.attachPresenter(newPresenter);
        tracksController = (TracksController) newPresenter;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public MediaListAdapter getMediaAdapter() {
        return adapter;
    }

    @Override
    public View getAnchorView() {
        return mainContent;
    }

    @Override
    public void bindPlaylistData(TrackList playlist) {
        // Each call builds a new adapter and a new ItemTouchHelper. The SwipeDragCallback gets the
        // adapter and the adapter holds the helper through touchHelper, so swipe and drag gestures
        // reach the adapter.
        adapter = new PlaylistAdapter(requireContext(), playlist, this);
        ItemTouchHelper.Callback callback = new SwipeDragCallback(requireContext(), adapter);
        ItemTouchHelper touchHeler = new ItemTouchHelper(callback);
        adapter.touchHelper = touchHeler;
        recyclerView.setAdapter(adapter);
        touchHeler.attachToRecyclerView(recyclerView);
        // refresh the whole list
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyViewVisibility(int visibility) {
        // visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
        emptyPlContaner.setVisibility(visibility);
    }

    /**
     * Like the other navigator calls below, this casts the host activity to MainNavigator, so it
     * throws if the fragment is detached or the activity does not implement that type.
     */
    @Override
    public void renamePlaylist(String query, long rId) {
        ((MainNavigator) Objects.requireNonNull(getActivity())).renamePlaylist(query, rId);
    }

    @Override
    public void onPlaylistUpdated(long playlistId, Long mediaId) {
        // Undo of a removal: the navigator's onItemMoved puts the track back in its old place.
        ((MainNavigator) Objects.requireNonNull(getActivity())).onItemMoved(playlistId, mediaId);
    }

    @Override
    public void onPlaylistChanged(long playlistId, Long id) {
        // A track was removed from the playlist.
        ((MainNavigator) Objects.requireNonNull(getActivity())).onPlaylistItemRemoved(playlistId, id);
    }

    @Override
    public void clearPlaylist(long playlistId) {
        ((MainNavigator) Objects.requireNonNull(getActivity())).deletePlaylist(playlistId);
    }

    @Override
    public void showPlaylist(long playlistId) {
        ((MainNavigator) Objects.requireNonNull(getActivity())).playPlaylist(playlistId);
    }

    /**
     * The Boolean selected is passed to notifyItemChanged as a payload, so the adapter's
     * payload-aware bind receives it for that row instead of a plain full rebind.
     */
    @Override
    public void setItemSelected(int position, boolean selected) {
        // Item notifications go through the adapter, so every one of them needs bindPlaylistData
        // to have run first; before that, adapter is null.
        adapter.notifyItemChanged(position, selected);
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition) {
        // Only notifies; the data behind the adapter has to be reordered already, or the rows
        // drawn will not match the list.
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void notifyItemInserted(int position) {
        // Called for the rows whose playing mark changed, so each row is redrawn in place.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void updateItemAt(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemRemoved(int adapterPosition) {
        // Called by setCounts after a track was added or put back, so a row is inserted here.
        adapter.notifyItemInserted(adapterPosition);
    }

    @Override
    public void notifyTrackRemoved(int position) {
        // Only notifies; the track has to be gone from the adapter's list already, or
        // RecyclerView's item count no longer matches the data.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void showSongPicker(long playlistId) {
        ((MainNavigator) Objects.requireNonNull(getActivity())).showSongPicker(playlistId);
    }
}
