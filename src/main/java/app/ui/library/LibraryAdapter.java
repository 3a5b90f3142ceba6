/*
 * Shows an ArtistList in a fast-scroll RecyclerView. Each item's getType value is its view type
 * and the key into three registries: 0 shows a SearchItem query in the header layout, 3 a section
 * title, and 4 an artist row with artwork. onCreateViewHolder inflates the registered layout and
 * builds the holder with the track listener. onBindViewHolder hands the item to the registered
 * binder. Recycled artist rows clear their Glide request.
 */
package app.ui.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.artwork.ArtworkLoader;
import app.artwork.DefaultImageLoader;
import app.browse.model.Item;
import app.browse.model.SearchItem;
import app.browse.model.SectionItem;
import app.util.SectionIndexer;
import app.media.library.Artist;
import app.media.library.ArtistList;
import app.ui.base.BaseAdapter;
import app.ui.base.BaseViewHolder;
import app.ui.base.ItemBinder;
import app.ui.base.ViewHolderFactory;
import app.ui.base.TextViewHolder;
import app.ui.base.ActionViewHolder;
import app.util.AppHelpers;

import java.util.Objects;

public class LibraryAdapter extends BaseAdapter implements FastScrollRecyclerView.SectionedAdapter {

    public Context appContext;
    public ArtistList data;
    public TrackActionListener listener;
    public ArtworkLoader imageLoader;
    /**
     * Used here only to turn artist names into artwork keys.
     */
    public SectionIndexer sectionIndexer;

    public LibraryAdapter(Context context, ArtistList tracks, TrackActionListener listener) {
        // super runs the register hooks before these fields are set; the binder lambdas read
        // imageLoader and sectionIndexer only when they run, and by then both are assigned.
        super(context);
        this.appContext = context;
        this.data = tracks;
        this.listener = listener;

        this.imageLoader = new DefaultImageLoader(appContext);
        this.sectionIndexer = new SectionIndexer();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        Item item = data.items.get(position);

        // An item type with no binder makes requireNonNull throw NullPointerException.
        Objects.requireNonNull(binders.get(item.getType())).bind(holder, item, position);
    }

    @Override
    public void registerHolderFactories() {
        holderFactories.put(0, TextHolderFactory.INSTANCE);
        // The listener arrives as a ClickListener and is cast back, so it must be a
        // TrackActionListener.
        holderFactories.put(4, (ViewHolderFactory) (view, clickListener) -> new AlbumViewHolder(view, (TrackActionListener)clickListener));
        // Section rows get no listener, so ActionViewHolder installs no click handler.
        holderFactories.put(3, (ViewHolderFactory) (view, clickListener) -> new ActionViewHolder(view, null));
    }

    @Override
    public void registerBinders() {
        binders.put(0, (ItemBinder) (viewHolder, item, position) -> {
            TextViewHolder holder = (TextViewHolder) viewHolder;
            SearchItem textItem = (SearchItem) item;
            holder.title.setText(textItem.query);
        });
        binders.put(4, (ItemBinder) (viewHolder, item, position) -> {
            String text;
            AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
            Artist album = (Artist) item;

            // Holders are reused, so old artwork and text are cleared before the new values go in.
            holder.artwork.setImageDrawable(null);
            holder.artwork.setBackground(null);
            holder.artwork.setImageBitmap(null);
            holder.title.setText("");
            holder.subtitle.setText("");

            holder.title.setText(album.name);
            StringBuilder sb = new StringBuilder();
            // Each count gets an s unless it equals 1; trackCount 1 and year 12 give the subtitle
            // "1 Album - 12 Tracks".
            sb.append(album.trackCount).append(" Album").append(album.trackCount == 1 ? "" : "s");
            StringBuilder sb2 = new StringBuilder();
            sb2.append(album.year).append(" Track").append(album.year == 1 ? "" : "s");
            text = AppHelpers.concat(sb.toString(), " - ", sb2.toString());

            holder.subtitle.setText(text);
            holder.details.setText(album.duration.toString());

            // The artwork lookup is keyed by the name without dots or a "feat" part, so featured
            // artists share the main artist's key.
            final String sectionName = sectionIndexer.clean(album.name);
            imageLoader.loadArtwork(holder.artwork, null, sectionName);
        });
        binders.put(3, (ItemBinder) (viewHolder, item, position) -> {
            ActionViewHolder holder = (ActionViewHolder) viewHolder;
            SectionItem sectionItem = (SectionItem) data.items.get(position);
            holder.title.setText(sectionItem.title);
        });
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Only artist rows load images; clearing their Glide request stops a late result from
        // landing in the reused view.
        if (holder instanceof AlbumViewHolder) {
            ImageView artwork = ((AlbumViewHolder) holder).artwork;
            Context context = imageLoader.context;

            RequestManager requestManager = Glide.with(context);

            if (requestManager == null) {
                throw null;
            }

            requestManager.clear(artwork);
        }
    }

    @Override
    public void registerLayouts() {
        layoutProviders.put(0, HeaderLayoutId.INSTANCE);
        layoutProviders.put(4, TextLayoutId.INSTANCE);
        layoutProviders.put(3, ButtonLayoutId.INSTANCE);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unregistered view type makes requireNonNull throw here.
        int layoutId = Objects.requireNonNull(layoutProviders.get(viewType)).getLayoutId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // Every factory receives the same TrackActionListener, whichever holder it builds.
        return Objects.requireNonNull(holderFactories.get(viewType)).create(view, this.listener);
    }

    @Override
    public int getItemViewType(int index) {
        Item item = data.items.get(index);
        return item.getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public String getSectionName(int i) {
        // The fast-scroll bubble shows the first character of an artist name; other item types get
        // an empty label.
        Item item = data.items.get(i);
        if (item instanceof Artist) {
            return ((Artist) item).name.substring(0, 1);
        }
        return "";
    }
}
