/*
 * Shows a list of tracks in a RecyclerView, filled by a presenter that reads its input from the
 * fragment's arguments. createPresenter builds an AlbumDetailController around this fragment and
 * an AlbumDetailPresenter backed by a MediaStoreRepository. Once that controller has been handed
 * to attachPresenter, onCreateView binds the views, installs the layout manager and asks the
 * presenter to load. Results come back through showAlbum, which builds the adapter, and single-row
 * refreshes come back through updateItem.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_track_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.media.library.TrackList;
import app.queue.presenter.PlaylistFragment;
import app.ui.albumdetail.AlbumDetailController;
import app.ui.albumdetail.AlbumDetailPresenter;
import app.ui.albumdetail.AlbumDetailView;
import app.ui.albumdetail.AlbumDetailViewContract;
import app.ui.media.holder.MediaListAdapter;
import app.media.store.MediaStoreRepository;
import app.presenter.fragment.AttachableLifecycle;

public class FolderTrackListFragment extends PlaylistFragment implements AlbumDetailView {
    public static final String TAG = FolderTrackListFragment.class.getSimpleName();

    @BindView(2131231101) public ConstraintLayout parentLayout;
    @BindView(2131231131) public RecyclerView recyclerView;
    public MediaListAdapter adapter;
    public WrapContentLinearLayoutManager layoutManager;

    public AlbumDetailViewContract presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned root to container itself.
        ViewGroup root = (ViewGroup) inflater.inflate(2131427386, container, false);
        ButterKnife.bind(this, root);

        layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // presenter is dereferenced here, so attachPresenter must have run before the view is
        // created, or this throws a NullPointerException.
        presenter.loadFromBundle(getArguments());

        return root;
    }

    @Override
    public AttachableLifecycle createPresenter() {
        AlbumDetailController controller = new AlbumDetailController(this);
        AlbumDetailPresenter detailPresenter = new AlbumDetailPresenter(controller, new MediaStoreRepository());
        // The same instance fills every collaborator slot of the controller
        controller.callbacks = detailPresenter;
        controller.model = detailPresenter;
        controller.view = detailPresenter;
        controller.presenter = detailPresenter;
        return controller;
    }

    @Override
    public View getAnchorView() {
        return parentLayout;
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
    public void showAlbum(TrackList tracks) {
        // A new adapter replaces the old one on every call, so adapter and getMediaAdapter stay
        // null until the first call, and updateItem fails before then.
        adapter = new MediaListAdapter(getContext(), tracks, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateItem(final int position, final boolean canAnimate) {
        // canAnimate is boxed into the change payload, so updateItem(3, true) rebinds row 3 with
        // Boolean.TRUE as its payload rather than forcing a full rebind.
        adapter.notifyItemChanged(position, canAnimate);
    }

    @Override
    public void attachPresenter(AttachableLifecycle viewAttachable) {
        super.attachPresenter(viewAttachable);
        // The cast needs the attached object to implement AlbumDetailViewContract; any other type
        // throws ClassCastException.
        presenter = (AlbumDetailViewContract) viewAttachable;
    }
}
