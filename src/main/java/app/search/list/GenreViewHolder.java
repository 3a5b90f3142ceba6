/*
 * Holds one genre row: its title, album count and duration text views and a nested horizontal
 * album list, each looked up once in the constructor. A click on the header opens the genre. A
 * long press on the header, or a tap on the menu button, shows a popup whose play and shuffle
 * entries call the presenter with the row's adapter position. The listener must be a
 * GenreFragment, because every action casts it to reach its presenter.
 */
package app.search.list;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_genre.GenreFragment;

import app.ui.base.BaseViewHolder;

public class GenreViewHolder extends BaseViewHolder {
  /**
   * Cast to GenreFragment on each action; any other implementation throws ClassCastException.
   */
  public GenreListener listener;

  public TextView albumCountView;
  public TextView titleView;
  public TextView trackCountView;

  public RecyclerView albumsRecycler;

  public final void showPopupMenu(View view) {
    // The themed wrapper makes the popup use OverflowMenuStyle.
    final ContextThemeWrapper wrapper = new ContextThemeWrapper(view.getContext(), R.style.OverflowMenuStyle);

    final PopupMenu menu = new PopupMenu(wrapper, view);

    menu.getMenuInflater().inflate(R.menu.menu_item_popup, menu.getMenu());

    menu.setOnMenuItemClickListener(item -> {
      switch(item.getItemId()) {
        case R.id.play:
          ((GenreFragment) this.listener).presenter.playGenre(getAdapterPosition());

          break;

        case R.id.shuffle:
          ((GenreFragment) this.listener).presenter.shuffleGenre(getAdapterPosition());

          break;
      }

      // Returning false reports the item click as not handled to PopupMenu.
      return false;
    });

    menu.show();
  }

  public GenreViewHolder(View view, GenreListener listener) {
    super(view);

    this.listener = listener;

    this.titleView = view.findViewById(R.id.album_list_item_name);

    this.albumCountView = view.findViewById(R.id.text_album_detail_info);
    this.trackCountView = view.findViewById(R.id.text_album_detail_track_count);

    this.albumsRecycler = view.findViewById(R.id.genre_list_nested_albums);

    view.findViewById(R.id.player_menu_button).setOnClickListener(this::showPopupMenu);

    final Context context = view.getContext();

    // Horizontal and not reversed, for the row's nested album strip.
    WrapContentLinearLayoutManager layout = new WrapContentLinearLayoutManager(context,
        LinearLayoutManager.HORIZONTAL, false);

    layout.setItemPrefetchEnabled(true);
    // Child views go back to the shared pool when the nested list is detached.
    layout.setRecycleChildrenOnDetach(true);

    final int spacing = view.getContext().getResources().getInteger(R.integer.card_spacing);

    this.albumsRecycler.setLayoutManager(layout);
    // Added once per holder here; adding it while binding would stack one decoration per bind.
    this.albumsRecycler.addItemDecoration(new SpacingDecoration(spacing));

    View header = view.findViewById(R.id.genre_header);

    // The position is read at click time, and the presenter turns it into a detail bundle.
    header.setOnClickListener(v -> ((GenreFragment) this.listener).presenter.openGenre(getAdapterPosition()));
    header.setOnLongClickListener(v -> {
      final ContextThemeWrapper wrapper = new ContextThemeWrapper(v.getContext(), R.style.OverflowMenuStyle);

      final PopupMenu menu = new PopupMenu(wrapper, v);

      menu.getMenuInflater().inflate(R.menu.menu_item_popup, menu.getMenu());

      menu.setOnMenuItemClickListener(item -> {
        switch (item.getItemId()) {
          case R.id.play:
            ((GenreFragment) this.listener).presenter.playGenre(getAdapterPosition());

            break;

          case R.id.shuffle:
            ((GenreFragment) this.listener).presenter.shuffleGenre(getAdapterPosition());

            break;
        }

        return false;
      });

      menu.show();

      // Returning true consumes the long click, so the header's click does not follow it.
      return true;
    });
  }
}
