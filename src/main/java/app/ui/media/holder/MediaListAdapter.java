/*
 * Drives a RecyclerView of mixed media rows from a TrackList whose items each report an integer
 * type. That type selects, from three maps filled in the register methods, the layout to inflate,
 * the holder to build and the binder that fills it; all three hold the same keys (0, 1, 3, 4, 5,
 * 6, 8). Filtering builds a list from the unfiltered originalData and swaps it into currentData,
 * which every position lookup, count and section name reads. Holders receive the adapter's
 * MediaItemCallbacks, which also flows into the nested adapters of horizontal rows.
 */
package app.ui.media.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.altavik.marius.musicplayer.R;
import com.bumptech.glide.Glide;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import d.g.b.b.l.u;

import app.artwork.AlbumArtworkLoader;
import app.artwork.ArtistArtworkLoader;
import app.artwork.ArtworkLoader;
import app.media.library.Track;
import app.media.library.TrackList;
import app.browse.model.DurationItem;
import app.browse.model.Item;
import app.browse.model.PlaylistItem;
import app.browse.model.SearchItem;
import app.browse.model.SectionItem;
import app.browse.model.TitleItem;
import app.search.list.SearchResultsAdapter;
import app.util.SectionIndexer;
import app.ui.base.ActionViewHolder;
import app.ui.base.AlbumArtAdapter;
import app.ui.base.BaseViewHolder;
import app.ui.base.ItemBinder;
import app.ui.base.TextViewHolder;
import app.ui.base.ViewHolderFactory;

import java.util.List;
import java.util.Objects;

/**
 * Filterable adapter showing media items of several view types
 */
public class MediaListAdapter extends AlbumArtAdapter implements Filterable, FastScrollRecyclerView.SectionedAdapter {
    public Context context2;
    public SectionIndexer letterFormatter;

    /**
     * Unfiltered list; filtering always starts from it, so a new query never narrows an already
     * narrowed result.
     */
    public TrackList originalData;
    /**
     * List currently shown; every position passed to the adapter methods indexes into its items,
     * so it must change only together with a notify call.
     */
    public TrackList currentData;

    /**
     * A second SectionIndexer, separate from letterFormatter, used to clean artist names for
     * thumbnail lookups.
     */
    public SectionIndexer sortKeyFormatter;

    public ArtworkLoader imageLoader;
    public AlbumArtworkLoader thumbnailLoader;

    public MediaItemCallbacks listener;

    // region Init

    public MediaListAdapter(Context context, TrackList mediaList, MediaItemCallbacks listener) {
        super(context, Glide.with(context));
        this.context2 = context;
        this.originalData = mediaList;
        this.currentData = mediaList;
        this.listener = listener;

        this.letterFormatter = new SectionIndexer();
        imageLoader = new ArtistArtworkLoader(context2);
        thumbnailLoader = new AlbumArtworkLoader(context2);
        sortKeyFormatter = new SectionIndexer();
    }

    @Override
    public void registerBinders() {

        // Type 0 shows only the query text of a SearchItem.
        binders.put(0, (holder, item, position) -> {

            TextViewHolder tvh = (TextViewHolder) holder;
            SearchItem si = (SearchItem) item;
            tvh.title.setText(si.query);
        });

        // Type 1 needs no data, but an entry must exist because onBindViewHolder passes the
        // looked-up binder to requireNonNull.
        binders.put(1, (holder, item, position) -> {});

        binders.put(4, (holder, item, position) -> {
            TrackViewHolder h = (TrackViewHolder) holder;
            Track item2 = (Track) item;
            boolean selected = item2.checked;
            // A checked track is dimmed to 40% opacity and shows the playing indicator; an
            // unchecked one is fully opaque with the indicator gone, which also resets recycled
            // rows.
            h.artwork.setAlpha(selected ? 0.4f : 1);
            h.playingIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
            h.titleView.setText(item2.title);
            h.subtitleView.setText(item2.artist);
            h.durationView.setText(item2.duration.toString());
            loadAlbumArt(h.artwork, item2.albumId, R.drawable.songimg, R.drawable.songimg);
        });

        binders.put(3, (holder, item, position) -> {
            ActionViewHolder h = (ActionViewHolder) holder;
            // Reading currentData at this position gives the same object as item, since
            // onBindViewHolder fetched it from there.
            SectionItem sectionItem = (SectionItem) currentData.items.get(position);
            h.title.setText(sectionItem.title);
        });

        binders.put(5, (holder, item, position) -> {
            AlbumViewHolder h = (AlbumViewHolder) holder;
            TitleItem item2 = (TitleItem) currentData.items.get(position);
            // The placeholder is set first so a recycled row does not keep the previous artist's
            // picture before the loader runs.
            Drawable placeholder = ContextCompat.getDrawable(context2, R.drawable.logo_notext_eta);
            h.imageView.setImageDrawable(placeholder);
            h.titleView.setText(item2.title);
            // The title is cleaned by the SectionIndexer before it is used as the artwork key.
            String letter = letterFormatter.clean(item2.title);
            imageLoader.loadArtwork(h.imageView, h.subtitleView, letter);
        });

        binders.put(6, (holder, item, position) -> {

            SongViewHolder h = (SongViewHolder) holder;
            DurationItem item2 = (DurationItem) currentData.items.get(position);
            h.titleView.setText(item2.label);
            String sortKey = sortKeyFormatter.clean(item2.artist);
            // label without bracketed or parenthesized parts
            String label = item2.label;
            // Example: "Song (Live) [Remix]" loses both groups to become "Song  ", then trims to
            // "Song"; the lazy .*? removes each group separately, and a null label gives "".
            String sortKey2 = label != null ? label.replaceAll("\\[.*?]|\\(.*?\\)", "").trim() : "";
            thumbnailLoader.loadArtwork(null, h.subtitleView, sortKey, sortKey2);
            loadAlbumArt(h.imageView, item2.duration, R.drawable.default_song_art);
        });

        binders.put(8, (holder, item, position) -> {
            HorizontalListHolder h = (HorizontalListHolder) holder;
            PlaylistItem item2 = (PlaylistItem) currentData.items.get(position);
            h.titleView.setText(item2.name);
            h.subtitleView.setText(item2.path);

            // Each bind builds a fresh nested adapter for this playlist, sharing the outer
            // callbacks so taps inside the horizontal list reach the same listener.
            RecyclerView.Adapter adapter = new SearchResultsAdapter(context2, item2, listener, -1);

            h.tracksList.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        });

    }

    @Override
    public void registerLayouts() {
        // Keys here must match those in registerBinders and registerHolderFactories;
        // onCreateViewHolder throws a NullPointerException for a type missing here.
        layoutProviders.put(0, ViewTypeSongRow.INSTANCE);
        layoutProviders.put(1, ViewTypeSectionHeader.INSTANCE);
        layoutProviders.put(4, ViewTypeAlbumGridRow.INSTANCE);
        layoutProviders.put(3, ViewTypeDividerRow.INSTANCE);
        layoutProviders.put(5, ViewTypeArtistRow.INSTANCE);
        layoutProviders.put(6, ViewTypePlaylistRow.INSTANCE);
        layoutProviders.put(8, ViewTypeGenreRow.INSTANCE);
    }

    @Override
    public void registerHolderFactories() {
        holderFactories.put(0, (v, l) -> new TextViewHolder(v));
        // Header and track holders cast the listener, so it must implement MediaItemCallbacks,
        // which the constructor's parameter type ensures.
        holderFactories.put(1, (v, l) -> new ItemMenuHolder(v, (MediaItemCallbacks) l));
        holderFactories.put(3, (v, l) -> new ActionViewHolder(v, null));
        holderFactories.put(4, (v, l) -> new TrackViewHolder(v, (MediaItemCallbacks) l));
        // The method references work because these constructors take (View, ClickListener) and
        // ignore the listener.
        holderFactories.put(5, AlbumViewHolder::new);
        holderFactories.put(6, SongViewHolder::new);
        holderFactories.put(8, (v, l) -> new HorizontalListHolder(v));
    }

    // endregion

    // region RecyclerView.Adapter

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        BaseViewHolder bvh = (BaseViewHolder) holder;
        // Without payloads this is a full bind; with payloads only playlist rows are partly
        // refreshed and every other type is left as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(bvh, position);
            return;
        }

        Item item = currentData.items.get(position);
        if (item instanceof PlaylistItem) {
            PlaylistItem item2 = (PlaylistItem) item;
            HorizontalListHolder h = (HorizontalListHolder) bvh;
            // The title is not reset on a partial bind; only the path and the nested track list
            // are replaced.
            h.subtitleView.setText(item2.path);

            RecyclerView.Adapter adapter = new SearchResultsAdapter(context2, item2, listener, -1);

            h.tracksList.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseViewHolder bvh = (BaseViewHolder) holder;
        Item item = currentData.items.get(position);
        // The binder is chosen by the item's own type, the same value getItemViewType returned, so
        // it matches the holder built for this position.
        ItemBinder binder = binders.get(item.getType());
        Objects.requireNonNull(binder).bind(bvh, item, position);
    }


    @Override
    public int getItemViewType(int position) {
        return currentData.items.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Both lookups throw a NullPointerException straight away for a type that has no layout or
        // factory registered.
        int layoutId = Objects.requireNonNull(layoutProviders.get(type)).getLayoutId();
        ViewHolderFactory factory = Objects.requireNonNull(holderFactories.get(type));
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so layout params from the XML apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return factory.create(v, listener);
    }

    @Override
    public int getItemCount() {
        // Counts currentData, so the count shrinks after a filter and returns to full when the
        // query is cleared.
        return currentData.size();
    }

    // endregion

    // region Filterable

    @Override
    public Filter getFilter() {

        return filter;
    }

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            String query = constraint.toString();

            TrackList track;

            // An empty query hands back the original list instance itself rather than a copy,
            // which restores the full list.
            if (query.isEmpty()) {
                track = originalData;
            } else {
                track = new TrackList();
                // Matches go into a fresh TrackList, so for a non-empty query the published list
                // is never the original instance.
                originalData.filterInto(query, track);
            }

            FilterResults results = new FilterResults();
            results.count = track.size();
            results.values = track;
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // currentData is swapped and the change is signalled together in one u.a task, which
            // logs a failure.
            u.a(() -> {
                currentData = (TrackList) filterResults.values;
                notifyDataSetChanged();
            });
        }
    };

    // endregion

    // region FastScroll section names

    @Override
    public String getSectionName(int position) {
        Item item = currentData.items.get(position);
        // Section letters appear only when the list is in sort order 0 and the row is a Track;
        // otherwise the fast-scroll bubble gets an empty string.
        boolean sortingAlpha = currentData.sortOrder == 0;
        if (!sortingAlpha || !(item instanceof Track))
            return "";

        Track track = (Track) item;
        // Example: a track titled "Yesterday" gives "Y".
        return track.title.substring(0, 1);
    }

    /**
     * These static layout getters are what the ViewType singletons return, tying each view type to
     * one layout resource.
     */
    public static int getSongLayout() {
        return R.layout.search_result_song_row;
    }

    public static int getSectionHeaderLayout() {
        return R.layout.section_header;
    }

    public static int getAlbumGridLayout() {
        return R.layout.album_grid_row;
    }

    public static int getDividerLayout() {
        return R.layout.row_divider;
    }

    public static int getArtistLayout() {
        return R.layout.artist_row;
    }

    public static int getPlaylistLayout() {
        return R.layout.playlist_row;
    }

    public static int getGenreLayout() {
        return R.layout.genre_row;
    }
}
