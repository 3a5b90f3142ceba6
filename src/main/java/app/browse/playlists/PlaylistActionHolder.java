/*
 * Holds the action row at the top of the playlist list and wires three buttons. One opens a sort
 * popup, one asks the hosting activity to create a new playlist, and one pops the manage screen
 * off the back stack. The listener must be a ManagePlaylistFragment whose activity implements
 * MainNavigator, because every handler casts to those types.
 */
package app.browse.playlists;

import com.altavik.marius.musicplayer.R;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentManager;

import com.altavik.marius.musicplayer.module_browse.fragments.mod_manage_playlists.ManagePlaylistFragment;

import app.browse.ui.MainNavigator;
import app.ui.base.BaseViewHolder;

import java.util.Objects;

public class PlaylistActionHolder extends BaseViewHolder
{
  public ManagePlaylistListener listener;

  public PlaylistActionHolder(View layoutView, ManagePlaylistListener listener) {
    super(layoutView);
    this.listener = listener;
    Context context = layoutView.getContext();

    layoutView.findViewById(2131231196).setOnClickListener(this::showActionMenu);
    layoutView.findViewById(2131230883).setOnClickListener(view -> {
      MainNavigator mainActivity = (MainNavigator) ((ManagePlaylistFragment) this.listener).getActivity();
      mainActivity.newPlaylist();
    });
    layoutView.findViewById(2131230834).setOnClickListener(view -> {
      // POP_BACK_STACK_INCLUSIVE also removes the entry tagged ManagePlaylistFragment.TAG, not
      // only the entries above it.
      MainNavigator mainActivity = (MainNavigator) Objects.requireNonNull(((ManagePlaylistFragment) this.listener).getActivity());
      mainActivity.popBackStack(ManagePlaylistFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    });
  }

  public final void showActionMenu(View v) {
    Context context = new ContextThemeWrapper(v.getContext(), R.style.PopupMenu);
    PopupMenu menuInstance = new PopupMenu(context, v);
    menuInstance.inflate(2131492870);
    // Each sort choice calls the matching method on the fragment's presenter; any other item id
    // does nothing.
    menuInstance.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case R.id.sort_name:  ((ManagePlaylistFragment) listener).presenter.sortByName(); break;
        case R.id.sort_date:  ((ManagePlaylistFragment) listener).presenter.sortByDate(); break;
        case 2131231192: ((ManagePlaylistFragment) listener).presenter.sortByTrackCount(); break;
        default: break;
      }
      return false;
    });
    menuInstance.show();
  }


}
