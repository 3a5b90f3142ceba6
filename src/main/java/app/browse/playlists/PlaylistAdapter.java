/*
 * Drives a RecyclerView of playlist rows from a VideoList, using three registries keyed by an
 * item's view type: layoutProviders, holderFactories and binders. Type 0 is a text header, 1 is
 * the action row and 4 is a playlist entry. onCreateViewHolder inflates the layout for a type and
 * builds its holder through the matching factory. onBindViewHolder then looks up the binder for
 * the item at that position. The same ManagePlaylistListener goes to every action and playlist
 * holder.
 */
package app.browse.playlists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.browse.model.AllItem;
import app.browse.model.Item;
import app.browse.model.SearchItem;
import app.media.library.Video;
import app.media.library.VideoList;
import app.ui.base.BaseAdapter;
import app.ui.base.BaseViewHolder;
import app.ui.base.ItemBinder;
import app.ui.base.LayoutIdProvider;
import app.ui.base.TextViewHolder;
import app.ui.base.ViewHolderFactory;

import java.util.Objects;

public class PlaylistAdapter extends BaseAdapter {

  public ManagePlaylistListener listener;
  public VideoList playlists;

  public PlaylistAdapter(Context context, VideoList playlists, ManagePlaylistListener listener) {
    super(context);
    this.playlists = playlists;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    Item item = playlists.items.get(position);
    // requireNonNull turns an item type with no registered binder, meaning anything other than 0,
    // 1 or 4, into an immediate NullPointerException.
    ItemBinder binder = Objects.requireNonNull(binders.get(item.getType()));
    binder.bind(holder, item, position);
  }

  @Override
  public void registerHolderFactories() {
    holderFactories.put(0, HeaderHolderFactory.INSTANCE);
    // The clickListener argument goes unused; both factories capture the adapter's listener field,
    // which is the same object onCreateViewHolder passes in.
    holderFactories.put(1, (itemView, clickListener) -> {
      return new PlaylistActionHolder(itemView, listener);
    });
    holderFactories.put(4, (itemView, clickListener) -> {
      return new PlaylistItemHolder(itemView, listener);
    });
  }

  @Override
  public void registerBinders() {
    binders.put(0, (holder, item, position) -> {
      TextViewHolder textViewHolder = (TextViewHolder) holder;
      SearchItem searchHeader = (SearchItem) item;
      // Header rows show the SearchItem's query text, which PlaylistPresenterImpl sets to
      // "Playlists".
      textViewHolder.title.setText(searchHeader.query);
    });
    binders.put(1, (holder, item, position) -> {
      PlaylistActionHolder actionHolder = (PlaylistActionHolder) holder;
      AllItem allHeader = (AllItem) item;
    });
    binders.put(4, (holder, item, position) -> {
      PlaylistItemHolder itemHolder = (PlaylistItemHolder) holder;
      Video playlist = (Video) item;

      itemHolder.nameText.setText(playlist.title);
      // The singular form is used only for exactly one: 1 gives "1 track", 0 gives "0 tracks" and
      // 12 gives "12 tracks".
      int mediaSize = playlist.trackNumber;
      String countValue;
      if(mediaSize == 1) {
        countValue = mediaSize + " track";
      } else {
        countValue = mediaSize + " tracks";
      }

      itemHolder.countText.setText(countValue);
      // Shows whatever toString returns for the duration field.
      itemHolder.descriptionText.setText(playlist.duration.toString());
    });
  }

  @Override
  public void registerLayouts() {
    layoutProviders.put(0, HeaderLayout.INSTANCE);
    layoutProviders.put(1, ActionLayout.INSTANCE);
    layoutProviders.put(4, PlaylistItemLayout.INSTANCE);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutIdProvider layoutProvider = Objects.requireNonNull(layoutProviders.get(viewType));
    int layoutId = layoutProvider.getLayoutId();
    View viewItemLayout = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,false);
    ViewHolderFactory holderFactory = Objects.requireNonNull(holderFactories.get(viewType));
    BaseViewHolder viewHolder = holderFactory.create(viewItemLayout, listener);
    return viewHolder;
  }

  @Override public int getItemCount() {
    return playlists.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The binders for types 0 and 1 cast to SearchItem and AllItem, so those items must report
    // exactly those types.
    return playlists.items.get(position).getType();
  }
}
