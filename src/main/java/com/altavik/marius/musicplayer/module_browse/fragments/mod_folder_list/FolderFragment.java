/*
 * Shows folders from the fragment_folders layout and forwards list actions and sort choices to a
 * presenter. createPresenter wires a view bridge holding this fragment to a LibraryPresenter over
 * a media-store repository; attachPresenter stores the bridge, and onCreateView binds views and
 * calls loadFolders. Results return through showItems and the notify methods, which act on the
 * current adapter, while navigation and track lists go to the host activity cast to MainNavigator.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.browse.ui.MainNavigator;
import app.library.browser.FolderListAdapter;
import app.library.browser.LibraryPresenter;
import app.library.browser.LibraryView;
import app.library.browser.LibraryViewBridge;
import app.library.browser.ListActions;
import app.library.browser.ViewActions;
import app.media.store.MediaStoreRepository;
import app.media.library.Folder;
import app.media.library.FolderList;
import app.media.library.TrackList;
import app.browse.fragment.ActionHandler;
import app.browse.fragment.SnackbarFragment;
import app.presenter.fragment.AttachableLifecycle;

import java.util.Objects;

public class FolderFragment
		extends SnackbarFragment implements LibraryView, ListActions {

	/**
	 * The same object as the inherited presenter field; null until attachPresenter runs, which
	 * onCreateView and each forwarder below rely on.
	 */
	public ViewActions folderPresenter;
	/**
	 * Replaced by each showItems call; null before the first list, so the notify methods would
	 * throw NullPointerException if called earlier.
	 */
	public FolderListAdapter adapter;

	public static final String TAG = FolderFragment.class.getSimpleName();

	@SuppressWarnings("FieldCanBeLocal") @BindView(R.id.recyclerView) public RecyclerView recyclerView;
	public WrapContentLinearLayoutManager layoutManager;
	@SuppressWarnings("FieldCanBeLocal") @BindView(R.id.parent_layout) public ConstraintLayout parentLayout;

	/**
	 * The bridge holds this fragment as its view, and its callbacks, model and presenter slots all
	 * point to the one LibraryPresenter.
	 */
	@Override public AttachableLifecycle createPresenter() {
		LibraryViewBridge viewBridge = new LibraryViewBridge(this);
		LibraryPresenter presenter = new LibraryPresenter(viewBridge, new MediaStoreRepository());
		viewBridge.callbacks = presenter;
		viewBridge.model = presenter;
		viewBridge.presenter = presenter;
		return viewBridge;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_folders, container, false);
		ButterKnife.bind(this, rootView);

		layoutManager = new WrapContentLinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);

		// Runs after binding and layout-manager setup, so recyclerView is ready for whatever list
		// reaches showItems.
		folderPresenter.loadFolders();
		return rootView;
	}

	/**
	 * Sets the inherited presenter field itself instead of calling super.attachPresenter; the
	 * bridge must implement both ActionHandler and ViewActions.
	 */
	@Override public void attachPresenter(AttachableLifecycle basePresenter) {
		presenter = (ActionHandler) basePresenter;
		folderPresenter = (ViewActions) basePresenter;
	}

	@Override public void showItems(FolderList items) {
		adapter = new FolderListAdapter(getContext(), this, items);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * requireNonNull makes a detached fragment fail here at once; TAG and the inclusive flag pass
	 * on unchanged.
	 */
	@Override public void openMenu() {((MainNavigator) Objects.requireNonNull(getActivity())).popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);}
	@Override public void notifyItemChanged(int index) {adapter.notifyItemChanged(index);}
	@Override public void notifyItemRemoved(int index) {adapter.notifyItemRemoved(index);}
	@Override public void showTrack(Folder item) {((MainNavigator) getActivity()).showFolderTracks(item);}
	/**
	 * Rebinds itemCount rows from start: start 2 with itemCount 3 refreshes rows 2, 3 and 4.
	 */
	@Override public void notifyRangeChanged(int start, int itemCount) {adapter.notifyItemRangeChanged(start, itemCount);}

	@Override public void removeItem(int index) {folderPresenter.removeItem(index);}
	@Override public void addToPlaylist(int index) {folderPresenter.addToPlaylist(index);}
	/**
	 * Tapping a row asks the presenter to play it, by the same index.
	 */
	@Override public void onItemClick(int index) {folderPresenter.playItem(index);}

	@Override public void sortByName() {folderPresenter.sortByName();}
	@Override public void sortByArtist() {folderPresenter.sortByArtist();}
	@Override public void sortByDate() {folderPresenter.sortByDate();}
	@Override public void sortBySize() {folderPresenter.sortBySize();}
	@Override public void sortByPlayCount() {folderPresenter.sortByPlayCount();}

	/**
	 * A named result goes to addTracksToPlaylist; a folder's tracks go to playShuffled.
	 */
	@Override public void showAddedToPlaylist(TrackList result, String playlistName) {((MainNavigator) getActivity()).addTracksToPlaylist(result, playlistName);}
	@Override public void showFolderDetails(TrackList result) {((MainNavigator) getActivity()).playShuffled(result);}

	@Override
	public View getAnchorView() {
		return parentLayout;
	}
}
