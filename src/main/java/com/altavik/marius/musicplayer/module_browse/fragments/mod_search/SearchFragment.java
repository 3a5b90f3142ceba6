/*
 * A search screen whose text box sets a query and asks the presenter to reload. Results show in a
 * QueueAdapter with three sections: tracks at index 0 of sourceSections, artists at 1 and albums
 * at 2. showItems shortens all three to collapsedLimit. filterItems, hideSearch and showLibrary
 * each switch one section between its shortened copy and the full list in sourceSections, then
 * tell the RecyclerView about the rows inserted or removed. Row positions add up in section order,
 * so a later section's offset includes the sizes of the sections before it. attachPresenter must
 * run before createView, because createView calls searchPresenter.reload().
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import d.g.b.b.l.u;
import app.presenter.fragment.AttachableLifecycle;

import app.media.search.LibraryView;
import app.media.search.QueueAdapter;
import app.media.search.QueueAdapterListener;
import app.media.search.SearchableLibraryView;
import app.media.library.AlbumList;
import app.media.library.ArtistList;
import app.media.library.TrackList;
import app.browse.model.ItemList;
import app.browse.fragment.ActionHandler;
import app.browse.fragment.SnackbarFragment;

import java.util.Objects;

public abstract class SearchFragment extends SnackbarFragment implements SearchableLibraryView, QueueAdapterListener, TextWatcher
{
    // VIEWS
    @BindView(R.id.search_box_layout) public TextInputLayout searchBoxLayout;
    @BindView(R.id.search_box_edit_text) public TextInputEditText textInputEditText;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.parent_container) public ConstraintLayout parentLayout;

    // QUERY TEXT
    public String query;

    // ADAPTER
    public QueueAdapter adapter;

    // LAYOUT
    public WrapContentLinearLayoutManager layoutManager;

    @Override
    public void setTab(int tab)
    {
        // The int goes straight to setVisibility, so callers must pass one of View.VISIBLE,
        // INVISIBLE or GONE.
        recyclerView.setVisibility(tab);
    }

    @Override
    public void hideSearch()
    {
        // Switch the second section between its full and shortened form
        if (adapter.artistsCollapsed)
        {
            // To expand, the full artist list from sourceSections gets its header changed to
            // show-less and becomes headerSection again.
            adapter.sourceSections.get(1).adjustHeader(adapter.collapsedLimit, adapter.getString(R.string.show_less));
            ArtistList artists = adapter.headerSection = (ArtistList) adapter.sourceSections.get(1);
            adapter.artistsCollapsed = false;
            int limit = adapter.collapsedLimit;
            // Artist rows come after every track row. For example, with 6 rows in queueSection,
            // countKept() returning 2 and collapsedLimit 5, start is 6 + 2 + 5 = 13, and the
            // second argument is headerSection.size() + 6, passed as the item count.
            int offset = artists.countKept() + limit;
            int start = adapter.queueSection.size() + offset;
            int trackCount = adapter.queueSection.size();
            int end = adapter.headerSection.size() + trackCount;
            adapter.notifyItemRangeInserted(start, end);
        }
        else
        {
            // To collapse, the shortened list from limitTo replaces headerSection, and
            // sourceSections.get(1) is read on the next expand.
            ArtistList artists = adapter.headerSection = (ArtistList) adapter.headerSection.limitTo(adapter.collapsedLimit, adapter.getString(R.string.show_all));
            adapter.artistsCollapsed = true;
            int limit = adapter.collapsedLimit;
            int offset = artists.countKept() + limit;
            int start = adapter.queueSection.size() + offset;
            int trackCount = adapter.queueSection.size();
            // Here the count comes from the size of the full source list, not from the shortened
            // headerSection.
            int end = adapter.sourceSections.get(1).size() + trackCount;
            adapter.notifyItemRangeRemoved(start, end);
        }
    }

    @Override
    public void showLibrary()
    {
        // Switch the third section between its full and shortened form
        if (adapter.albumsCollapsed)
        {
            adapter.sourceSections.get(2).adjustHeader(adapter.collapsedLimit, adapter.getString(R.string.show_less));
            // The albums are the third section and follow both the tracks and the artists.
            AlbumList albums = adapter.footerSection = (AlbumList) adapter.sourceSections.get(2);
            adapter.albumsCollapsed = false;
            int limit = adapter.collapsedLimit;
            int offset = albums.countKept() + limit;
            int trackOffset = adapter.queueSection.size() + offset;
            // For example, with 6 track rows, 6 artist rows, countKept() returning 1 and
            // collapsedLimit 5, trackOffset is 6 + 1 + 5 = 12 and start is 6 + 12 = 18.
            int start = adapter.headerSection.size() + trackOffset;
            int trackCount = adapter.queueSection.size();
            int artistEnd = adapter.headerSection.size() + trackCount;
            int end = adapter.footerSection.size() + artistEnd;
            adapter.notifyItemRangeInserted(start, end);
        }
        else
        {
            // As with the artists, the full album list stays in sourceSections.get(2) for the next
            // expand.
            AlbumList albums = adapter.footerSection = (AlbumList) adapter.footerSection.limitTo(adapter.collapsedLimit, adapter.getString(R.string.show_all));
            adapter.albumsCollapsed = true;
            int limit = adapter.collapsedLimit;
            int offset = albums.countKept() + limit;
            int trackOffset = adapter.queueSection.size() + offset;
            int start = adapter.headerSection.size() + trackOffset;
            int trackCount = adapter.queueSection.size();
            int artistEnd = adapter.headerSection.size() + trackCount;
            int end = adapter.sourceSections.get(2).size() + artistEnd;
            adapter.notifyItemRangeRemoved(start, end);
        }
    }

    @Override
    public void attachPresenter(AttachableLifecycle presenter)
    {
        // The one lifecycle object is stored under two interfaces, and the cast throws if it lacks
        // either.
        this.presenter = (ActionHandler)(presenter);
        this.searchPresenter = (LibraryView)(presenter);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        query = s.toString();
        // query is set before refresh() runs, so getSearchText returns the new text during the
        // refresh.
        searchPresenter.refresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    /**
     * This is not an override, so subclass code must call it, and only after attachPresenter.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_search, container, false);

        // Bind views
        ButterKnife.bind(this, rootView);

        // Setup toolbar
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow_black);
        toolbar.setContentInsetStartWithNavigation(0);
        // requireNonNull throws if the back arrow is tapped while the fragment has no activity.
        toolbar.setNavigationOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());

        // Layout
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Text input
        textInputEditText.addTextChangedListener(this);

        // Start with an empty query
        query = "";

        // Runs after query is reset, so getSearchText returns the empty string during this reload.
        searchPresenter.reload();

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Clean up
        u.a(() -> u.a(adapter.imageLoader::dispose));
    }

    /**
     * The tracks come first, so their positions have no offset from another section.
     */
    @Override
    public void filterItems(String query)
    {
        // Switch the first section between its full and shortened form
        if (adapter.tracksCollapsed)
        {
            adapter.sourceSections.get(0).adjustHeader(adapter.collapsedLimit, adapter.getString(R.string.show_less));
            TrackList tracks = adapter.queueSection = (TrackList) adapter.sourceSections.get(0);
            adapter.tracksCollapsed = false;
            int limit = adapter.collapsedLimit;
            // For example, with countKept() returning 2 and collapsedLimit 5, inserting starts at
            // row 7, and the full track list's size is passed as the item count.
            int start = tracks.countKept() + limit;
            int end = adapter.queueSection.size();
            adapter.notifyItemRangeInserted(start, end);
        }
        else
        {
            // The shortened copy replaces queueSection, while sourceSections.get(0) keeps the full
            // list for the next expand.
            TrackList tracks = adapter.queueSection = (TrackList) adapter.queueSection.limitTo(adapter.collapsedLimit, adapter.getString(R.string.show_all));
            adapter.tracksCollapsed = true;
            int limit = adapter.collapsedLimit;
            int start = tracks.countKept() + limit;
            int end = adapter.sourceSections.get(0).size();
            adapter.notifyItemRangeRemoved(start, end);
        }
    }

    @Override
    public View getAnchorView()
    {
        return parentLayout;
    }

    /**
     * The three queue callbacks map to presenter calls as follows: opened calls showSearch, closed
     * calls showAlbums and refreshed calls showArtists.
     */
    @Override
    public void onQueueOpened()
    {
        searchPresenter.showSearch();
    }

    @Override
    public void onQueueClosed()
    {
        searchPresenter.showAlbums();
    }

    @Override
    public void onQueueRefreshed()
    {
        searchPresenter.showArtists();
    }

    @Override
    public String getSearchText()
    {
        return query;
    }

    @Override
    public Filter getFilter()
    {
        // Needs showItems to have run first, since adapter is only created there.
        return adapter.getFilter();
    }

    @Override
    public void showItems(SparseArray<ItemList> list)
    {
        // A new adapter replaces the old one along with its collapse flags, which are all set
        // again below.
        adapter = new QueueAdapter(getContext(), list, this);
        recyclerView.setAdapter(adapter);

        // Start with every section shortened
        adapter.queueSection = (TrackList) adapter.queueSection.limitTo(adapter.collapsedLimit, adapter.getString(R.string.show_all));
        adapter.headerSection = (ArtistList) adapter.headerSection.limitTo(adapter.collapsedLimit, adapter.getString(R.string.show_all));
        adapter.footerSection = (AlbumList) adapter.footerSection.limitTo(adapter.collapsedLimit, adapter.getString(R.string.show_all));
        adapter.tracksCollapsed = true;
        adapter.artistsCollapsed = true;
        adapter.albumsCollapsed = true;
        // A full refresh is needed because the sections were replaced after the adapter was
        // attached.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSearchText(String text)
    {
        // This fragment watches the text box, so setText also runs afterTextChanged, which updates
        // query and refreshes the presenter.
        textInputEditText.setText(text);
    }

    @Override
    public void onItemClick(int position)
    {
        u.a(() -> adapter.dispatchClick(position));
    }

    /**
     * Null until attachPresenter sets it, and createView depends on it.
     */
    public LibraryView searchPresenter;
}
