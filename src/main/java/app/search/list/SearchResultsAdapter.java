/*
 * Adapts one data source, either a Playlist or a PlaylistItem, into a RecyclerView of artwork
 * tiles. The three register methods fill maps keyed by view type 7 or 8 with layout providers,
 * holder factories and binders. onCreateViewHolder and onBindViewHolder look in those maps using
 * the type that getItemViewType picks from the source's class. The choice depends only on
 * dataSource, never on position, so every row in one adapter shares a view type. The row count
 * comes from the playlist's entries or from the PlaylistItem's track id list.
 */
package app.search.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.model.Item;
import app.browse.model.PlaylistItem;
import app.media.library.Playlist;
import app.media.library.PlaylistEntry;
import app.ui.base.AlbumArtAdapter;
import app.ui.base.BaseViewHolder;
import app.ui.base.ClickListener;

import com.altavik.marius.musicplayer.R;
import com.bumptech.glide.Glide;

import java.util.Objects;

public class SearchResultsAdapter extends AlbumArtAdapter {

  public ClickListener listener;
  public Item dataSource;
  public int viewMode;

  public SearchResultsAdapter(Context context, Item dataSource, ClickListener listener, int viewMode) {
    super(context, Glide.with(context));
    this.listener = listener;
    this.dataSource = dataSource;
    this.viewMode = viewMode;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    BaseViewHolder viewHolder = (BaseViewHolder) holder;
    // Each instanceof check sends the row to the binder registered for that type. The binders read
    // the row from dataSource themselves, so the item passed here is only forwarded.
    if (dataSource instanceof Playlist) {
      PlaylistEntry e = ((Playlist) dataSource).entries.get(position);
      // requireNonNull throws a NullPointerException at once if registerBinders put nothing under
      // key 7.
      Objects.requireNonNull(this.binders.get(7)).bind(viewHolder, e, position);
    }
    if (dataSource instanceof PlaylistItem) {
      PlaylistItem e = (PlaylistItem) dataSource;
      Objects.requireNonNull(this.binders.get(8)).bind(viewHolder, e, position);
    }
  }

  @Override public void registerHolderFactories() {
    this.holderFactories.put(7, (view, listener) -> new GenreArtworkViewHolder(view));
    this.holderFactories.put(8, (view, listener) -> new ImageViewHolder(view));
  }

  @Override public void registerLayouts() {
    this.layoutProviders.put(7, AlbumViewType.INSTANCE);
    this.layoutProviders.put(8, TrackViewType.INSTANCE);
  }

  @Override public void registerBinders() {
    this.binders.put(7, (holder, item, position) -> {
      GenreArtworkViewHolder typed = (GenreArtworkViewHolder) holder;
      // The position indexes the playlist's entries directly, matching the count that getItemCount
      // reports for a Playlist.
      PlaylistEntry playlist = ((Playlist) dataSource).entries.get(position);
      // The entry's track id is the artwork key, and the album icon is the placeholder.
      loadAlbumArt(typed.artworkView, playlist.trackId, R.drawable.ic_album_black_24px);
    });
    this.binders.put(8, (holder, item, position) -> {
      ImageViewHolder typed = (ImageViewHolder) holder;
      // The position indexes trackIds directly, so position 2 loads the art for the third id in
      // the list.
      Long entry = ((PlaylistItem) dataSource).trackIds.get(position);
      loadAlbumArt(typed.image, entry, R.drawable.ic_album_black_24px, R.drawable.ic_album_black_24px);
    });
  }

  @Override public int getItemViewType(int position) {
    if (dataSource instanceof Playlist) return 7;
    if (dataSource instanceof PlaylistItem) return 8;
    // No layout or factory is registered for -1. Any other source also gives getItemCount 0, so no
    // row asks for this type.
    return -1;
  }

  @Override public int getItemCount() {
    if (dataSource instanceof Playlist) return ((Playlist)dataSource).getEntryCount();
    if (dataSource instanceof PlaylistItem) return ((PlaylistItem)dataSource).trackIds.size();
    return 0;
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
    // Both maps must hold the view type; a missing entry ends in a NullPointerException from
    // requireNonNull.
    int layoutId = Objects.requireNonNull(layoutProviders.get(viewType)).getLayoutId();
    // attachToRoot is false so that RecyclerView adds the inflated view to the parent itself.
    View v = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
    return Objects.requireNonNull(holderFactories.get(viewType)).create(v, listener);
  }

  public static int getAlbumLayoutId() {
    return R.layout.item_song_artwork;
  }

  public static int getTrackLayoutId() {
    return 2131427399;
  }
}
