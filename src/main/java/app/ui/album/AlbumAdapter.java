/*
 * Adapter for the album list, with two row kinds keyed by view type: 4 for albums and 9 for the ad
 * row. The register methods fill three tables with an entry per type number: layout provider,
 * holder factory and binder. onCreateViewHolder and onBindViewHolder look up the row's own type in
 * them. Rows come from collection.items, each item reporting its type, and albums also give
 * fast-scroll section labels.
 */
package app.ui.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.altavik.marius.musicplayer.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import com.bumptech.glide.Glide;
import app.ui.base.AlbumArtAdapter;
import app.ui.base.BaseViewHolder;
import app.ui.base.ItemBinder;
import app.ui.base.ViewHolderFactory;
import app.browse.model.Item;
import app.media.library.Album;
import app.media.library.AlbumList;

import java.util.Objects;

public class AlbumAdapter
        extends AlbumArtAdapter
        implements FastScrollRecyclerView.SectionedAdapter {
    public AlbumItemListener listener;
    public AlbumList collection;

    public AlbumAdapter(Context context, AlbumItemListener listener, AlbumList items) {
        super(context, Glide.with(context));
        this.listener = listener;
        this.collection = items;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        Item item = collection.items.get(position);
        // requireNonNull throws NullPointerException for an item type with no registered binder,
        // rather than skipping the row.
        Objects.requireNonNull(binders.get(item.getType())).bind(vh, item, position);
    }

    @Override
    public int getItemViewType(int position) {
        return collection.items.get(position).getType();
    }


    @Override
    public void registerHolderFactories() {
        // Both factories ignore the click listener argument; the album holder reads the adapter's
        // listener field when the row is created.
        holderFactories.put(4, (ViewHolderFactory) (itemView, clickListener) ->
                new AlbumViewHolder(itemView, listener));
        holderFactories.put(9, (ViewHolderFactory) (itemView, clickListener) ->
                new AdViewHolder(itemView));
    }

    @Override
    public void registerLayouts() {
        layoutProviders.put(4, AlbumItemType.INSTANCE);
        // Type 9, the ad row, uses HeaderItemType, so its layout is fragment_item_adv.
        layoutProviders.put(9, HeaderItemType.INSTANCE);
    }

    @Override
    public void registerBinders() {
        binders.put(4, (ItemBinder) (holder, item, position) -> {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            Album album = (Album) item;
            albumViewHolder.titleText.setText(album.title);
            albumViewHolder.subtitleText.setText(album.artist);
            albumViewHolder.durationText.setText(album.duration.toString());
            loadAlbumArt(albumViewHolder.artwork, album.getId(), R.drawable.default_artwork_light, R.drawable.default_artwork_light);
        });
        // The ad row needs no binding, as AdViewHolder loads its ad when constructed.
        binders.put(9, (ItemBinder) (holder, item, position) -> {
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unregistered view type fails here with NullPointerException from either table lookup.
        int layoutId = Objects.requireNonNull(layoutProviders.get(viewType)).getLayoutId();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return Objects.requireNonNull(holderFactories.get(viewType)).create(itemView, listener);
    }

    @Override
    public int getItemCount() {
        return this.collection.size();
    }

    @Override
    public String getSectionName(int position) {
        Item item = this.collection.items.get(position);
        if (item instanceof Album) {
            // The first character of the title is the fast-scroll label, e.g. "Blue" gives "B";
            // the ad row and other non-album items get an empty label.
            return ((Album) item).title.substring(0, 1);
        }
        return "";
    }

    /**
     * Static so the layout provider singletons can read these ids without an adapter instance.
     */
    public static int getAlbumLayoutRes() {
        return R.layout.fragment_item_album;
    }

    public static int getHeaderLayoutRes() {
        return R.layout.fragment_item_adv;
    }
}
