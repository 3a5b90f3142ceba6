/*
 * RecyclerView adapter over a FolderList whose rows have three view types: 0 for the text header,
 * 10 for the sort header and 4 for folders. Each type has an entry in three maps filled by the
 * register methods: a layout provider used to inflate the row, a holder factory used to wrap the
 * view, and a binder used to fill it. onCreateViewHolder and onBindViewHolder look these maps up
 * by the type each Item reports, so a new row type needs entries in all three. It also supplies
 * fast-scroll section letters while the list is sorted by name.
 */
package app.library.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.browse.model.Item;
import app.browse.model.SearchItem;
import app.media.library.Folder;
import app.media.library.FolderList;
import app.ui.base.BaseAdapter;
import app.ui.base.BaseViewHolder;
import app.ui.base.ItemBinder;
import app.ui.base.TextViewHolder;
import app.ui.base.ViewHolderFactory;

import java.util.Objects;

public class FolderListAdapter extends BaseAdapter implements FastScrollRecyclerView.SectionedAdapter {
  public ListActions actions;
  public FolderList library;

  public FolderListAdapter(Context context, ListActions actions, FolderList library) {
    super(context);
    this.actions = actions;
    this.library = library;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    BaseViewHolder viewHolder = (BaseViewHolder) holder;
    Item item = this.library.items.get(position);
    // A type with no registered binder makes requireNonNull throw here.
    Objects.requireNonNull(this.binders.get(item.getType())).bind(viewHolder, item, position);
  }

  @Override
  public void registerHolderFactories() {
    this.holderFactories.put(0, HeaderHolderFactory.INSTANCE);
    // The listener argument is cast to ListActions; onCreateViewHolder passes this.actions, so the
    // cast holds.
    this.holderFactories.put(10, (ViewHolderFactory) (view, clickListener) -> new SortHeaderHolder(view, (ListActions) clickListener));
    // Ignores the listener argument and hands each folder row the adapter's own actions.
    this.holderFactories.put(4, (ViewHolderFactory) (view, clickListener) -> new FolderHolder(view, this.actions));
  }

  @Override
  public void registerBinders() {
    this.binders.put(0, (ItemBinder) (holder, item, position) -> {
      TextViewHolder textHolder = (TextViewHolder) holder;
      SearchItem header = (SearchItem) item;
      textHolder.title.setText(header.query);
    });
    // The sort header has nothing to bind.
    this.binders.put(10, (ItemBinder) (holder, item, position) -> {
    });
    this.binders.put(4, (ItemBinder) (holder, item, position) -> {
      FolderHolder folderHolder = (FolderHolder) holder;
      Folder folder = (Folder) item;
      folderHolder.nameView.setText(folder.name);
      // The plural s is added unless the count is exactly one: 1 gives "1 Track", while 0 and 3
      // give "0 Tracks" and "3 Tracks".
      String count = new StringBuilder().append(folder.trackCount).append(" Track").append(folder.trackCount == 1 ? "" : "s").toString();
      folderHolder.countView.setText(count);
      folderHolder.pathView.setText(folder.path.toString());
    });
  }

  @Override
  public void registerLayouts() {
    this.layoutProviders.put(0, HeaderLayout.INSTANCE);
    this.layoutProviders.put(10, SortHeaderLayout.INSTANCE);
    this.layoutProviders.put(4, FolderLayout.INSTANCE);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    int layoutId = Objects.requireNonNull(this.layoutProviders.get(viewType)).getLayoutId();
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return Objects.requireNonNull(this.holderFactories.get(viewType)).create(view, this.actions);
  }

  @Override
  public int getItemCount() {
    // Positions index straight into library.items, so this count must agree with that list's
    // length.
    return this.library.size();
  }

  @Override
  public String getSectionName(int position) {
    Item item = this.library.items.get(position);
    // Letters appear only while selectedIndex is 0, the value the name sort sets; any other sort,
    // and any non-folder row, yields an empty label. For example, a folder named "Rock" gives "R".
    if (this.library.selectedIndex == 0 && item instanceof Folder) {
      return ((Folder) item).name.substring(0, 1);
    }
    return "";
  }

  @Override
  public int getItemViewType(int position) {
    return this.library.items.get(position).getType();
  }
}
