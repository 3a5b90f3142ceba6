/*
 * Shows the play queue as a list and passes the list's header actions to a presenter.
 * createPresenter wraps this fragment in a WeakViewQueuePresenter, makes a QueuePresenter fill all
 * four of the wrapper's slots, and returns the wrapper. attachPresenter then keeps that object as
 * queuePresenter. onCreateView uses it to register, so attachPresenter must run before the view is
 * created. Each TrackList the presenter delivers through showQueueItems gets a new QueueSection
 * adapter. Requests to save or play the list go to the host activity, which must be a
 * MainNavigator.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_queue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.browse.ui.MainNavigator;
import app.queue.QueueDisplay;
import app.queue.QueueEvents;
import app.queue.QueuePresenter;
import app.queue.QueueSection;
import app.queue.QueueView;
import app.queue.WeakViewQueuePresenter;
import app.media.library.TrackList;
import app.ui.media.holder.MediaListAdapter;
import app.queue.presenter.PlaylistFragment;
import app.presenter.fragment.AttachableLifecycle;

import java.util.Objects;

public class QueueFragment extends PlaylistFragment implements QueueDisplay, QueueView
{
    // VIEWS
    @BindView(R.id.parent_layout) public ConstraintLayout parentLayout;
    @BindView(R.id.recycler_view2) public RecyclerView recyclerView;

    // ADAPTER
    public MediaListAdapter adapter;

    // LAYOUT
    public WrapContentLinearLayoutManager layoutManager;

    @Override
    public void showLoading()
    {
        // Header menu: nameLabel saves the queue as a playlist, countLabel plays it shuffled.
        queuePresenter.saveAsPlaylist();
    }

    /**
     * Hands the request to the presenter's shuffleAll and does not touch the view itself.
     */
    @Override
    public void hideLoading()
    {
        queuePresenter.shuffleAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated with attachToRoot false, so the returned view is not yet attached
        // to the container.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_recycler_view, container, false);

        // Bind views
        ButterKnife.bind(this, rootView);

        // Layout
        layoutManager = new WrapContentLinearLayoutManager(requireContext());
        // The layout manager is set before register(), so a list delivered during registration can
        // be laid out at once.
        recyclerView.setLayoutManager(layoutManager);

        // Register presenter
        queuePresenter.register();

        return rootView;
    }

    @Override
    public void showQueueItems(TrackList list)
    {
        // Each list gets a fresh adapter that replaces the old one, so getMediaAdapter returns
        // null until the first list arrives.
        adapter = new QueueSection(requireContext(), list, this);
        recyclerView.setAdapter(adapter);
        // Notified after it is attached, so the list draws the new data.
        adapter.notifyDataSetChanged();
    }

    /**
     * The host activity is cast to MainNavigator, so this throws if the fragment is detached or
     * the host is some other activity.
     */
    @Override
    public void addTracksToPlaylist(TrackList list, String title)
    {
        ((MainNavigator) getActivity()).addTracksToPlaylist(list, title);
    }

    /**
     * Plays the given list in shuffled order through the host activity.
     */
    @Override
    public void enqueueQueue(TrackList list)
    {
        ((MainNavigator) getActivity()).playShuffled(list);
    }

    @Override
    public AttachableLifecycle createPresenter()
    {
        // The wrapper is what is returned, so later calls go through the object that holds this
        // fragment, and the QueuePresenter is reached from it.
        WeakViewQueuePresenter view = new WeakViewQueuePresenter(this);
        QueuePresenter presenter = new QueuePresenter(view);
        view.presenter = presenter;
        view.view = presenter;
        view.model = presenter;
        view.callbacks = presenter;

        return view;
    }

    @Override
    public void attachPresenter(AttachableLifecycle presenter)
    {
        super.attachPresenter(presenter);
        // Throws ClassCastException if the lifecycle object does not implement QueueEvents.
        queuePresenter = (QueueEvents)presenter;
    }

    @Override
    public View getAnchorView()
    {
        return parentLayout;
    }

    @Override
    public void refresh()
    {
        ((MainNavigator) Objects.requireNonNull(getActivity())).onBackPressed();
    }

    @Override
    public LinearLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    @Override
    public MediaListAdapter getMediaAdapter()
    {
        return adapter;
    }

    /**
     * Null until attachPresenter stores the presenter here.
     */
    public QueueEvents queuePresenter;
}
