/*
 * Holds one playlist row and caches its three text views and menu button for the adapter's binder.
 * A tap on the row area opens the playlist. A long press or the menu button shows the same popup,
 * whose items play or rename the playlist. Each action reads getAdapterPosition when the event
 * happens and calls the presenter of the listener, cast to ManagePlaylistFragment.
 */
package app.browse.playlists;

import com.altavik.marius.musicplayer.R;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.altavik.marius.musicplayer.module_browse.fragments.mod_manage_playlists.ManagePlaylistFragment;

import app.ui.base.BaseViewHolder;

public class PlaylistItemHolder extends BaseViewHolder
{
  public ImageView menuButton;
  public TextView nameText;
  public TextView countText;
  public TextView descriptionText;
  public ManagePlaylistListener listener;

  public PlaylistItemHolder(View layoutView, ManagePlaylistListener listener) {
    super(layoutView);
    this.listener = listener;
    nameText = layoutView.findViewById(2131231120);
    countText = layoutView.findViewById(2131231259);
    descriptionText = layoutView.findViewById(2131230910);
    menuButton = layoutView.findViewById(2131231113);
    layoutView.findViewById(2131230993).setOnClickListener(view -> {
      // Read at click time, so the position reflects any sort or insert made since binding; it can
      // be -1 when the holder is unbound.
      int position = getAdapterPosition();
      ((ManagePlaylistFragment) listener).presenter.openPlaylistAt(position);
    });
    // Builds the same popup as showPlaylistMenu, but anchored to the row instead of the menu
    // button.
    layoutView.findViewById(2131230993).setOnLongClickListener(v -> {
      Context context = new ContextThemeWrapper(v.getContext(), R.style.PopupMenu);
      PopupMenu menuInstance = new PopupMenu(context, v);
      MenuInflater inflater = menuInstance.getMenuInflater();
      inflater.inflate(2131492869, menuInstance.getMenu());
      menuInstance.setOnMenuItemClickListener(item -> {
        switch (item.getItemId()) {
          case 2131230893:
            int contextPosition = getAdapterPosition();
            ((ManagePlaylistFragment) this.listener).presenter.playPlaylist(contextPosition); break;
          case 2131231132:
            int position = getAdapterPosition();
            ((ManagePlaylistFragment) this.listener).presenter.renamePlaylistAt(position); break;
          default: break;
        }
        return false;
      });
      menuInstance.show();
      // Consumes the long press, so releasing it does not also click the row.
      return true;
    });
    menuButton.setOnClickListener(this::showPlaylistMenu);
  }

  /**
   * Anchored to the menu button; its items are handled the same way as in the long-press popup.
   */
  public final void showPlaylistMenu(View v) {
    Context context = new ContextThemeWrapper(v.getContext(), R.style.PopupMenu);
    PopupMenu menuInstance = new PopupMenu(context, v);
    MenuInflater inflater = menuInstance.getMenuInflater();
    inflater.inflate(2131492869, menuInstance.getMenu());
    menuInstance.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case 2131230893:
          int position = getAdapterPosition();
          ((ManagePlaylistFragment) listener).presenter.playPlaylist(position); break;
        case 2131231132:
          int position2 = getAdapterPosition();
          ((ManagePlaylistFragment) listener).presenter.renamePlaylistAt(position2);
        default: break;
      }
      return false;
    });
    menuInstance.show();
  }
}
