/*
 * Row holder for one folder: it looks up the name, count and path text views once, then wires
 * three touch targets to ListActions. A plain click on the row reports it to onItemClick, while
 * both the overflow button and a long press open the same popup menu, whose two entries call
 * removeItem or addToPlaylist. Positions are read with getAdapterPosition when the user acts, not
 * when the holder is built, so a recycled holder reports the row it is bound to at that moment.
 */
package app.library.browser;

import com.altavik.marius.musicplayer.R;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import app.ui.base.BaseViewHolder;

/**
 * Folder row; clicks, long presses and the overflow menu report getAdapterPosition() as the row
 * position.
 */
public class FolderHolder extends BaseViewHolder {
  /**
   * Receives every row action; the adapter's factory passes in its own actions object.
   */
  public ListActions actions;
  public TextView nameView;
  public TextView countView;
  public TextView pathView;

  public FolderHolder(View itemView , ListActions actions) {
    super(itemView);
    this.actions = actions;
    this.nameView = (TextView) itemView.findViewById(2131230940);
    this.countView = (TextView) itemView.findViewById(2131230937);
    this.pathView = (TextView) itemView.findViewById(2131230911);
    this.itemView.findViewById(2131231047).setOnClickListener(this::showFolderMenu);
    this.itemView.findViewById(R.id.folder_row).setOnClickListener(v -> this.actions.onItemClick(getAdapterPosition()));
    // Builds the same menu as showFolderMenu, but anchors it to the long-pressed view instead of
    // the overflow button.
    this.itemView.findViewById(2131230993).setOnLongClickListener(v -> {

      ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(v.getContext() , R.style.PopupMenu);
      PopupMenu popupMenu = new PopupMenu(contextThemeWrapper , v);
      popupMenu.getMenuInflater().inflate(2131492866, popupMenu.getMenu());
      popupMenu.setOnMenuItemClickListener(item -> {
        switch (item.getItemId()) {
          case 2131230791:
            // The position is read when the menu entry is chosen, so it is RecyclerView's
            // NO_POSITION (-1) if the row left the adapter while the menu was open; ListActions
            // receives it unchanged.
            this.actions.removeItem(FolderHolder.this.getAdapterPosition());
            break;
          case 2131230880:
            this.actions.addToPlaylist(FolderHolder.this.getAdapterPosition());

        }

        return false;
      });
      popupMenu.show();
      // Returning true consumes the long press, so the row's click does not follow it.
      return true;
    });
  }

  /**
   * Wraps the anchor's Context in the PopupMenu style so the menu takes that theme, then inflates
   * the folder menu into it; the entries behave exactly like the long-press menu.
   */
  public final void showFolderMenu(View anchor) {
    Context context = anchor.getContext();
    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context , R.style.PopupMenu);
    PopupMenu popupMenu = new PopupMenu(contextThemeWrapper , anchor);
    popupMenu.getMenuInflater().inflate(2131492866, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case 2131230791:
          this.actions.removeItem(this.getAdapterPosition());
          break;
        case 2131230880:
          this.actions.addToPlaylist(this.getAdapterPosition());
          break;
      }

      return false;
    });
    popupMenu.show();
  }
}
