/*
 * Holder for the sort header row: one button opens a popup listing the sorts, and another calls
 * openMenu. Each menu entry maps to one ListActions sort method, which the adapter supplies
 * through its factory cast, and the popup uses the PopupMenu style.
 */
package app.library.browser;

import com.altavik.marius.musicplayer.R;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;

import app.ui.base.BaseViewHolder;

public class SortHeaderHolder extends BaseViewHolder {
  public ListActions actions;

  public SortHeaderHolder(View view , ListActions actions) {
    super(view);
    this.actions = actions;
    this.itemView.findViewById(2131230936).setOnClickListener(this::showSortMenu);
    this.itemView.findViewById(2131230834).setOnClickListener(v -> this.actions.openMenu());
  }

  public final void showSortMenu(View anchor) {
    Context context = anchor.getContext();
    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context , R.style.PopupMenu);
    PopupMenu popupMenu = new PopupMenu(contextThemeWrapper , anchor);
    popupMenu.getMenuInflater().inflate(2131492867, popupMenu.getMenu());
    // Entries not listed fall through and do nothing; returning false leaves the click unconsumed.
    popupMenu.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case 2131231189:
          this.actions.sortByName();
          break;
        case 2131231193:
          this.actions.sortByDate();
          break;
        case 2131231194:
          this.actions.sortByPlayCount();
          break;
        case 2131231197:
          this.actions.sortBySize();
          break;
        case 2131231192:
          this.actions.sortByArtist();
          break;
      }

      return false;
    });
    popupMenu.show();
  }
}
