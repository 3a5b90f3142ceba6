/*
 * Lists playlists in a RecyclerView and forwards play, rename and open actions to the hosting
 * activity as a MainNavigator. createPresenter builds a ManagePlaylistPresenter around this
 * fragment and a PlaylistPresenterImpl over a MediaStoreRepository. attachPresenter stores the
 * result in two fields. onCreateView triggers loading and displayPlaylists installs a
 * PlaylistAdapter. The remaining callbacks send single-row or whole-list change notifications to
 * that adapter.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_manage_playlists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.browse.fragment.ActionHandler;
import app.browse.fragment.SnackbarFragment;
import app.browse.playlists.ManagePlaylistListener;
import app.browse.playlists.ManagePlaylistPresenter;
import app.browse.playlists.ManagePlaylistView;
import app.browse.playlists.PlaylistAdapter;
import app.browse.playlists.PlaylistPresenterApi;
import app.browse.playlists.PlaylistPresenterImpl;
import app.browse.ui.MainNavigator;
import app.media.library.VideoList;
import app.media.store.MediaStoreRepository;
import app.presenter.fragment.AttachableLifecycle;

import java.util.Objects;

public class ManagePlaylistFragment extends SnackbarFragment implements ManagePlaylistView, ManagePlaylistListener {
    public static final String TAG = ManagePlaylistFragment.class.getSimpleName();

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.parentLayout) public ConstraintLayout parentLayout;

    // Presenter
    public PlaylistPresenterApi presenter;
    public PlaylistAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        ViewGroup root = (ViewGroup) inflater.inflate(2131427386, container, false);
        ButterKnife.bind(this, root);

        // requireContext throws IllegalStateException if the fragment is not attached; the layout
        // manager is not kept in a field, so it is reachable only through recyclerView.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(requireContext()));

        // presenter must already be set by attachPresenter; the playlists come back through
        // displayPlaylists.
        presenter.loadPlaylists();

        return root;
    }

    @Override
    public AttachableLifecycle createPresenter() {
        ManagePlaylistPresenter controller = new ManagePlaylistPresenter(this);
        PlaylistPresenterImpl playlistPresenter = new PlaylistPresenterImpl(controller, new MediaStoreRepository());
        // The same instance fills every collaborator slot of the controller
        controller.callbacks = playlistPresenter;
        controller.model = playlistPresenter;
        controller.presenter = playlistPresenter;
        return controller;
    }

    @Override
    public View getAnchorView() {
        return parentLayout;
    }

    /**
     * Objects.requireNonNull makes a detached fragment fail right here with a NullPointerException
     * instead of inside the cast.
     */
    @Override
    public void playPlaylist(long id) {
        ((MainNavigator) Objects.requireNonNull(getActivity())).playPlaylist(id);
    }

    /**
     * The navigator takes the old name first and the id second, the reverse of this method's
     * parameter order.
     */
    @Override
    public void renamePlaylistView(final long id, String previousName) {
        ((MainNavigator) Objects.requireNonNull(getActivity())).renamePlaylist(previousName, id);
    }

    @Override
    public void highlightRow(final int position) {
        // A null payload asks for a full rebind of the row at position.
        adapter.notifyItemChanged(position, null);
    }

    /**
     * This asks the navigator to show the playlist with that id; unlike playPlaylist, it uses
     * getActivity() without a null check.
     */
    @Override
    public void removePlaylist(final long id) {
        ((MainNavigator) getActivity()).showPlaylist(id);
    }

    @Override
    public void scrollToRow(final int position) {
        // This sends a removal notification for position and does not scroll; the backing list
        // must already be one row shorter.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(final int position) {
        // The presenter reports back through removePlaylist, which shows the playlist.
        presenter.openPlaylistAt(position);
    }

    @Override
    public void displayPlaylists(VideoList list) {
        // A new adapter is made on every load, so highlightRow, scrollToRow, refreshList and
        // showInsertedAt throw NullPointerException if called before the first displayPlaylists.
        adapter = new PlaylistAdapter(requireContext(), list, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showInsertedAt(final int position) {
        // Like the removal notice, this expects the item to be in the backing list already, at
        // position.
        adapter.notifyItemInserted(position);
    }

    @Override
    public void attachPresenter(AttachableLifecycle viewAttachable) {
        // The super method is not called here, so SnackbarFragment's presenter is set directly,
        // and both casts need the object to implement both types.
        super.presenter = (ActionHandler) viewAttachable;
        presenter = (PlaylistPresenterApi) viewAttachable;
    }
}
