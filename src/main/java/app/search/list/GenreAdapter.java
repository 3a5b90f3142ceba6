/*
 * Shows genres in a RecyclerView, one card per genre with its name, album count, total duration
 * and a nested horizontal album list. Only view type 4 is registered, under the same key in the
 * holder-factory, layout and binder maps. onCreateViewHolder and onBindViewHolder look those maps
 * up by the item's type, so an item of any other type ends in a NullPointerException from
 * requireNonNull. It also supplies fast-scroll section labels.
 */
package app.search.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.browse.model.Duration;
import app.browse.model.Item;
import app.media.library.GenreList;
import app.media.library.Playlist;
import app.ui.base.BaseAdapter;
import app.ui.base.BaseViewHolder;
import app.ui.base.ItemBinder;
import app.ui.base.ViewHolderFactory;

import java.util.Objects;

public class GenreAdapter
    extends BaseAdapter
    implements FastScrollRecyclerView.SectionedAdapter {
  /**
   * Passed to every nested SearchResultsAdapter created while binding.
   */
  public Context context;

  /**
   * Handed to every GenreViewHolder and nested adapter; the factory lambda ignores its own
   * listener argument and uses this field.
   */
  public GenreListener listener;
  public GenreList data;

  public GenreAdapter(Context context, GenreList data, GenreListener listener) {
    super(context);

    this.listener = listener;
    this.data = data;

    this.context = context;
  }

  // BaseAdapter methods

  @Override
  public void registerHolderFactories() {
    // Key 4 must equal getType() of the items in data, because view creation and binding both look
    // up by that type.
    holderFactories.put(4, (ViewHolderFactory) (view, listener) -> new GenreViewHolder(view, this.listener));
  }

  @Override
  public void registerLayouts() {
    layoutProviders.put(4, GenreLayoutProvider.instance);
  }

  @Override
  public void registerBinders() {
    binders.put(4, (ItemBinder) (holder, item, position) -> {
      GenreViewHolder genreHolder = (GenreViewHolder) holder;
      Playlist genre = (Playlist) item;

      genreHolder.titleView.setText(genre.name);

      final int albumCount = genre.getEntryCount();
      final StringBuilder albumBuilder = new StringBuilder();

      albumBuilder.append(albumCount);
      albumBuilder.append(" Album");
      // Pluralises by count: 1 gives "1 Album", 3 gives "3 Albums" and 0 gives "0 Albums".
      albumBuilder.append((albumCount == 1) ? "" : "s");

      genreHolder.albumCountView.setText(albumBuilder.toString());

      Duration duration = genre.tracks.getTotalDuration();

      // The view named for a track count is filled with the genre's total duration text.
      genreHolder.trackCountView.setText(duration.toString());

      // A fresh adapter is built on every bind, using the holder's adapter position as it is at
      // bind time.
      RecyclerView.Adapter albumAdapter = new SearchResultsAdapter(this.context,
          genre, this.listener, genreHolder.getAdapterPosition());

      genreHolder.albumsRecycler.setAdapter(albumAdapter);

      albumAdapter.notifyDataSetChanged();
    });
  }

  @Override
  public int getItemCount() {
    // The count comes from data.size() while types and binding index data.items, so the two must
    // stay in step.
    return this.data.size();
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // An unregistered viewType fails here as a NullPointerException during view creation.
    int id = Objects.requireNonNull(layoutProviders.get(viewType)).getLayoutId();

    View view = LayoutInflater.from(parent.getContext()).inflate(
        id, parent, false);

    ViewHolderFactory factory = holderFactories.get(viewType);

    return Objects.requireNonNull(factory).create(view, this.listener);
  }

  @Override
  public int getItemViewType(int position) {
    return this.data.items.get(position).getType();
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    BaseViewHolder itemHolder = (BaseViewHolder) holder;
    Item item = this.data.items.get(position);

    // The binder is picked by the item's type, not by the holder's class, so the holder must match
    // what that binder casts to.
    Objects.requireNonNull(binders.get(item.getType())).bind(itemHolder, item, position);
  }

  /**
   * Fast-scroll label is the first character of a genre name; non-genres and empty names get an
   * empty label.
   */
  @Override
  public String getSectionName(int position) {
    Item item = this.data.items.get(position);
    String name = "";

    if (item instanceof Playlist && !((Playlist) item).name.isEmpty()) {
      // Takes a single UTF-16 char, so "Jazz" gives "J".
      name = ((Playlist) item).name.substring(0, 1);
    }

    return name;
  }
}
