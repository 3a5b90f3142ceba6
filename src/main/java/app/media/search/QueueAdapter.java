/*
 * Shows three lists as one flat list: tracks under key 0, artists under key 1 and albums under key
 * 2 of sourceSections, in that order. The fields queueSection, headerSection and footerSection
 * start as the source lists. The Filter rebuilds them from sourceSections for a query and applies
 * each collapse flag, then publishResults swaps in all three and calls notifyDataSetChanged.
 * getItem, getItemCount and dispatchClick map a flat position onto those three fields the same
 * way. View types 0, 4 and 3 each get a binder, a holder factory and a layout provider in the
 * register methods, and onCreateViewHolder and onBindViewHolder look these up by type.
 */
package app.media.search;

import com.altavik.marius.musicplayer.R;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.data.ThrowingRunnable;
import d.g.b.b.l.u;
import app.artwork.DefaultImageLoader;
import app.browse.model.Item;
import app.browse.model.ItemList;
import app.browse.model.SearchItem;
import app.browse.model.SectionItem;
import app.media.library.Album;
import app.media.library.AlbumList;
import app.media.library.Artist;
import app.media.library.ArtistList;
import app.media.library.Track;
import app.media.library.TrackList;
import app.search.ui.SearchResultsView;
import app.ui.base.ActionViewHolder;
import app.ui.base.AlbumArtAdapter;
import app.ui.base.BaseViewHolder;
import app.ui.base.ClickListener;
import app.ui.base.ItemBinder;
import app.ui.base.LayoutIdProvider;
import app.ui.base.ListItem;
import app.ui.base.TextViewHolder;
import app.ui.base.ViewHolderFactory;
import app.util.SectionIndexer;

public class QueueAdapter extends AlbumArtAdapter implements ListItem, Filterable {
   /**
    * Passed to the image loader and used to resolve the icon drawable in the type 3 binder.
    */
   public Context context3;
   public DefaultImageLoader imageLoader;
   /**
    * Its clean result for an artist name is the last argument to loadArtwork in the type 4 binder.
    */
   public SectionIndexer itemCache;
   /**
    * These three fields are what the adapter shows; in this file they are assigned only in the
    * constructor and in publishResults, and the getters never give them null.
    */
   public AlbumList footerSection;
   public ArtistList headerSection;
   public QueueAdapterListener listener;
   public TrackList queueSection;
   /**
    * Only performFiltering reads these flags, so changing one shows nothing new until the filter
    * runs again; the constructor sets all three to false.
    */
   public boolean albumsCollapsed;
   public boolean artistsCollapsed;
   public boolean tracksCollapsed;
   /**
    * Unfiltered input keyed 0 for tracks, 1 for artists and 2 for albums; a list of another type
    * under a key fails the cast in its getter.
    */
   public SparseArray<ItemList> sourceSections;
   /**
    * Item limit for each section while it is collapsed.
    */
   public int collapsedLimit = 5;
   public Filter filter = new Filter() {
      @Override
      public FilterResults performFiltering(CharSequence charSequence) {
         // Every pass starts from sourceSections through the getters, not from the shown fields,
         // so a longer query filters all items again rather than narrowing the last result.
         final String query = charSequence.toString();
         SparseArray sections = new SparseArray();
         ItemList queue = new TrackList();
         ItemList header = new ArtistList();
         ItemList footer = new AlbumList();
         // An empty query skips filtering and uses the source list objects themselves, so the
         // collapse step below works on them directly.
         if (query.isEmpty()) {
            queue = QueueAdapter.this.getQueueSection();
            header = QueueAdapter.this.getHeaderSection();
            footer = QueueAdapter.this.getFooterSection();
         } else {
            QueueAdapter.this.getQueueSection().filterInto(query, queue);
            QueueAdapter.this.getHeaderSection().filterInto(query, header);
            QueueAdapter.this.getFooterSection().filterInto(query, footer);
         }

         // The collapsed flag selects which call runs and which string resource it gets; adjustHeader's
         // result is not kept.
         if (QueueAdapter.this.tracksCollapsed) {
            // limitTo must return a TrackList here, as must the matching calls below return
            // ArtistList and AlbumList, or the cast throws ClassCastException.
            queue = (TrackList)queue.limitTo(QueueAdapter.this.collapsedLimit, QueueAdapter.this.getString(R.string.show_all));
         } else {
            queue.adjustHeader(QueueAdapter.this.collapsedLimit, QueueAdapter.this.getString(R.string.show_less));
         }

         // Keys 0, 1 and 2 used here must match the keys publishResults reads back.
         sections.put(0, queue);
         if (QueueAdapter.this.artistsCollapsed) {
            header = (ArtistList)header.limitTo(QueueAdapter.this.collapsedLimit, QueueAdapter.this.getString(R.string.show_all));
         } else {
            header.adjustHeader(QueueAdapter.this.collapsedLimit, QueueAdapter.this.getString(R.string.show_less));
         }

         sections.put(1, header);
         if (QueueAdapter.this.albumsCollapsed) {
            footer = (AlbumList)footer.limitTo(QueueAdapter.this.collapsedLimit, QueueAdapter.this.getString(R.string.show_all));
         } else {
            footer.adjustHeader(QueueAdapter.this.collapsedLimit, QueueAdapter.this.getString(R.string.show_less));
         }

         sections.put(2, footer);
         FilterResults filterResults = new FilterResults();
         // publishResults reads only values, so this count is not consulted by the code in this
         // class.
         filterResults.count = 1;
         filterResults.values = sections;
         return filterResults;
      }

      @Override
      public void publishResults(CharSequence charSequence, final FilterResults results) {
         // The runnable sets all three fields before one notifyDataSetChanged, so the item count
         // and lookups switch to the new result together.
         u.a(new ThrowingRunnable() {
            public void run() {
               SparseArray sections = (SparseArray)results.values;
               QueueAdapter.this.queueSection = (TrackList)sections.get(0);
               QueueAdapter.this.headerSection = (ArtistList)sections.get(1);
               QueueAdapter.this.footerSection = (AlbumList)sections.get(2);
               QueueAdapter.this.notifyDataSetChanged();
            }
         });
      }
   };

   /**
    * sourceSections must be assigned before the three getter calls at the end, because those
    * getters read it.
    */
   public QueueAdapter(Context context, SparseArray<ItemList> sourceSections, QueueAdapterListener listener) {
      super(context, Glide.with(context));
      this.context3 = context;
      this.sourceSections = sourceSections;
      this.listener = listener;
      this.imageLoader = new DefaultImageLoader(this.context3);
      this.itemCache = new SectionIndexer();
      this.tracksCollapsed = false;
      this.artistsCollapsed = false;
      this.albumsCollapsed = false;
      this.queueSection = this.getQueueSection();
      this.headerSection = this.getHeaderSection();
      this.footerSection = this.getFooterSection();
   }

   /**
    * Same constant that FooterViewType.getLayoutId returns.
    */
   public static int footerLayoutId() {
      return 2131427491;
   }

   public static int headerLayoutId() {
      return 2131427406;
   }

   public static int queueLayoutId() {
      return 2131427405;
   }

   public void bindSongRow(MediaItemViewHolder holder, Track track) {
      holder.title.setText(track.title);
      holder.subtitle.setText(track.artist);
      this.loadAlbumArt(holder.icon, track.albumId, 2131165319);
   }

   /**
    * Uses the same position mapping as getItem: a track plays from queueSection at that position,
    * an artist opens, or an album opens after both earlier sizes are subtracted. The listener must
    * be a SearchResultsView or the cast throws ClassCastException. Example: with 3 tracks and 2
    * artists, position 4 opens artist 1 and position 6 opens album 1.
    */
   public void dispatchClick(int position) {
      SearchResultsView resultsView = (SearchResultsView)this.listener;
      if (position < this.queueSection.size()) {
         resultsView.playTrack(this.queueSection, position);
      } else {
         int headerPosition = position - this.queueSection.size();
         if (headerPosition < this.headerSection.size()) {
            resultsView.openArtist((Artist)this.headerSection.getItem(position - this.queueSection.size()));
         } else {
            ItemList footer = this.footerSection;
            int queueSize = this.queueSection.size();
            resultsView.openAlbum((Album)footer.getItem(position - (this.headerSection.size() + queueSize)));
         }
      }
   }

   @Override
   public Filter getFilter() {
      return this.filter;
   }

   /**
    * A missing key yields a new empty list on each call, so callers never get null; the two
    * getters below behave the same way.
    */
   public final AlbumList getFooterSection() {
      AlbumList section;
      if (this.sourceSections.get(2) == null) {
         section = new AlbumList();
      } else {
         section = (AlbumList)this.sourceSections.get(2);
      }

      return section;
   }

   public final ArtistList getHeaderSection() {
      ArtistList section;
      if (this.sourceSections.get(1) == null) {
         section = new ArtistList();
      } else {
         section = (ArtistList)this.sourceSections.get(1);
      }

      return section;
   }

   /**
    * Positions run through tracks, then artists, then albums. Example: with 3 tracks, 2 artists
    * and 4 albums, position 2 is track 2, position 3 is artist 0 and position 5 is album 0, since
    * 5 - (2 + 3) = 0. Tracks are read straight from items, while the other sections go through
    * getItem.
    */
   public final Item getItem(int position) {
      TrackList queue = this.queueSection;
      if (position < queue.size()) {
         queue = this.queueSection;
         return queue.items.get(position);
      } else {
         ItemList section;
         if (position - this.queueSection.size() < this.headerSection.size()) {
            section = this.headerSection;
            return section.getItem(position - this.queueSection.size());
         } else {
            section = this.footerSection;
            int queueSize = this.queueSection.size();
            return section.getItem(position - (this.headerSection.size() + queueSize));
         }
      }
   }

   /**
    * Sum of the three shown sections; the example above gives 3 + 2 + 4 = 9.
    */
   @Override
   public int getItemCount() {
      TrackList queue = this.queueSection;
      int count = queue.size();
      ArtistList header = this.headerSection;
      count += header.size();
      AlbumList footer = this.footerSection;
      return count + footer.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The type comes from the item itself, so it must be one registered below (0, 3 or 4) for a
      // layout, factory and binder to exist.
      return this.getItem(position).getType();
   }

   public TrackList getQueueSection() {
      TrackList section;
      if (this.sourceSections.get(0) == null) {
         section = new TrackList();
      } else {
         section = (TrackList)this.sourceSections.get(0);
      }

      return section;
   }

   @Override
   public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
      BaseViewHolder holder = (BaseViewHolder)viewHolder;
      Item item = this.getItem(position);
      // Looked up by the item's type, the same key getItemViewType returned for this position, so
      // it pairs with the holder created for that type.
      ItemBinder binder = (ItemBinder)this.binders.get(item.getType());
      if (binder != null) {
         ((ItemBinder)binder).bind(holder, item, position);
      } else {
         throw null;
      }
   }

   @Override
   public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Both a layout provider and a holder factory must be registered for viewType. The holder
      // receives this.listener, not the adapter.
      LayoutIdProvider layoutProvider = (LayoutIdProvider)this.layoutProviders.get(viewType);
      if (layoutProvider != null) {
         int layoutId = ((LayoutIdProvider)layoutProvider).getLayoutId();
         View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
         ViewHolderFactory factory = (ViewHolderFactory)this.holderFactories.get(viewType);
         if (factory != null) {
            return ((ViewHolderFactory)factory).create(view, this.listener);
         } else {
            throw null;
         }
      } else {
         throw null;
      }
   }

   @Override
   public void registerBinders() {
      // Type 0 rows are SearchItems that show their query text.
      this.binders.put(0, new ItemBinder() {
         public void bind(BaseViewHolder holder, Item item, int position) {
            TextViewHolder textHolder = (TextViewHolder)holder;
            SearchItem searchItem = (SearchItem)item;
            textHolder.title.setText(searchItem.query);
         }
      });
      this.binders.put(4, new ItemBinder() {
         public void bind(BaseViewHolder holder, Item item, int position) {
            MediaItemViewHolder mediaHolder = (MediaItemViewHolder)holder;
            // Clearing the drawable, background and bitmap first keeps a reused holder from
            // showing the previous row's image when no branch below sets a new one.
            mediaHolder.icon.setImageDrawable(null);
            mediaHolder.icon.setBackground(null);
            mediaHolder.icon.setImageBitmap(null);
            // The three instanceof checks are independent. An item matching none keeps the cleared
            // icon and whatever texts the holder already had.
            if (item instanceof Track) {
               QueueAdapter.this.bindSongRow(mediaHolder, (Track)item);
            }

            if (item instanceof Artist) {
               Artist artist = (Artist)item;
               String name = artist.name;
               mediaHolder.title.setText(name);
               // Artists have no subtitle; clearing it removes text left over from a reused row.
               mediaHolder.subtitle.setText("");
               QueueAdapter.this.imageLoader.loadArtwork(mediaHolder.icon, null, QueueAdapter.this.itemCache.clean(artist.name));
            }

            if (item instanceof Album) {
               Album album = (Album)item;
               mediaHolder.title.setText(album.title);
               mediaHolder.subtitle.setText(album.artist);
               QueueAdapter.this.loadAlbumArt(mediaHolder.icon, album.getId(), 2131165317, 2131165317);
            }
         }
      });
      this.binders.put(3, new ItemBinder() {
         public void bind(BaseViewHolder holder, Item item, int position) {
            ActionViewHolder actionHolder = (ActionViewHolder)holder;
            SectionItem sectionItem = (SectionItem)item;
            actionHolder.title.setText(sectionItem.title);
            ImageView icon = actionHolder.icon;
            int drawableId;
            // Style 0 picks one drawable, and every other style picks the other.
            if (sectionItem.style == 0) {
               drawableId = 2131165323;
            } else {
               drawableId = 2131165322;
            }

            icon.setImageDrawable(ContextCompat.getDrawable(QueueAdapter.this.context3, drawableId));
         }
      });
   }

   @Override
   public void registerHolderFactories() {
      // Keys must match registerBinders and registerLayouts. All three factories ignore the
      // clickListener argument: type 0 gets no listener, type 4 gets the adapter's listener and
      // type 3 gets the adapter itself.
      this.holderFactories.put(0, new ViewHolderFactory() {
         public BaseViewHolder create(View view, ClickListener clickListener) {
            return new TextViewHolder(view);
         }
      });
      this.holderFactories.put(4, new ViewHolderFactory() {
         public BaseViewHolder create(View view, ClickListener clickListener) {
            return new MediaItemViewHolder(view, QueueAdapter.this.listener);
         }
      });
      this.holderFactories.put(3, new ViewHolderFactory() {
         public BaseViewHolder create(View view, ClickListener clickListener) {
            return new ActionViewHolder(view, QueueAdapter.this);
         }
      });
   }

   @Override
   public void registerLayouts() {
      // Each key needs an entry here and in both other register methods, or onCreateViewHolder
      // cannot create a holder for that type.
      this.layoutProviders.put(0, AlbumsTab.INSTANCE);
      this.layoutProviders.put(4, ArtistsTab.INSTANCE);
      this.layoutProviders.put(3, FooterViewType.instance);
   }
}
