/*
 * Lists genres in a RecyclerView and routes user actions to the hosting activity. createPresenter
 * wires a GenreController to this fragment and to a GenrePresenter backed by a
 * MediaStoreRepository. attachPresenter then stores that controller both as SnackbarFragment's
 * ActionHandler and as this class's GenreControllerContract. onCreateView asks it for genres,
 * which come back via showGenres. Row clicks go to the presenter, while play, shuffle and detail
 * requests are forwarded to the activity cast to MainNavigator.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_genre;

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

import app.browse.fragment.SnackbarFragment;
import app.browse.ui.MainNavigator;
import app.media.library.GenreList;
import app.media.library.Playlist;
import app.media.store.MediaStoreRepository;
import app.search.list.GenreAdapter;
import app.search.list.GenreController;
import app.search.list.GenreControllerContract;
import app.search.list.GenreFragmentView;
import app.search.list.GenreListener;
import app.search.list.GenrePresenter;
import app.browse.fragment.ActionHandler;
import app.presenter.fragment.AttachableLifecycle;

public class GenreFragment extends SnackbarFragment implements GenreFragmentView, GenreListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.parentLayout)
    public ConstraintLayout parentLayout;

    //Presenter
    public GenreControllerContract presenter;
    public GenreAdapter adapter;
    public WrapContentLinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(2131427386, container, false);
        ButterKnife.bind(this, root);

        layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // presenter is only set by attachPresenter, which must run first; a null presenter throws
        // here.
        presenter.loadGenres();

        return root;
    }

    @Override
    public AttachableLifecycle createPresenter() {
        GenreController controller = new GenreController(this);
        GenrePresenter genrePresenter = new GenrePresenter(controller, new MediaStoreRepository());
        // The same instance fills every collaborator slot of the controller
        controller.callbacks = genrePresenter;
        controller.model = genrePresenter;
        controller.presenter = genrePresenter;
        return controller;
    }

    @Override
    public View getAnchorView() {
        return parentLayout;
    }

    @Override
    public int getCount() {
        // Returns the adapter index of the first visible row, or RecyclerView.NO_POSITION (-1)
        // when no row is visible, rather than a number of items.
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void setSelectedPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * getActivity() is cast without a null check, so the shuffle and play calls below throw if the
     * fragment is detached or its activity is not a MainNavigator.
     */
    @Override
    public void shuffleGenre(Playlist genre) {
        ((MainNavigator) getActivity()).playShuffled(genre.tracks);
    }

    @Override
    public void playGenre(Playlist genre) {
        ((MainNavigator) getActivity()).addTracksToPlaylist(genre.tracks, genre.name);
    }

    @Override
    public void updateItem(int position) {
        // A null payload makes RecyclerView rebind the whole row.
        adapter.notifyItemChanged(position, null);
    }

    @Override
    public void removeItem(int position) {
        // This only notifies; the adapter's backing list must already have lost the item, or the
        // positions fall out of step.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void showGenres(GenreList genres) {
        adapter = new GenreAdapter(getContext(), genres, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        presenter.openGenre(position);
    }

    @Override
    public void openGenreDetail(Bundle bundle) {
        ((MainNavigator) getActivity()).showGenreTracks(bundle);
    }

    @Override
    public void attachPresenter(AttachableLifecycle view) {
        // The super method is skipped, so both fields are assigned here, and the object must
        // implement both ActionHandler and GenreControllerContract.
        super.presenter = (ActionHandler) view;
        presenter = (GenreControllerContract) view;
    }
}
