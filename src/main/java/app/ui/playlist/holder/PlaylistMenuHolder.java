/*
 * Specializes the header menu holder for playlists: the save button and a playlist popup route to
 * the tracks controller of the fragment that supplies the actions, while the inherited
 * header-label click still goes through the callback interface.
 */
package app.ui.playlist.holder;

import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;

import app.ui.media.holder.ItemMenuHolder;

public class PlaylistMenuHolder extends ItemMenuHolder {
    public PlaylistActions actions;

    public PlaylistMenuHolder(View view, PlaylistActions actions) {
        super(view, actions);
        this.actions = actions;
        // The cast requires actions to be a PlaylistFragmentV2; any other PlaylistActions
        // implementation throws ClassCastException on tap.
        view.findViewById(R.id.save).setOnClickListener(v -> ((PlaylistFragmentV2) actions).tracksController.onPlayPlaylist());
    }

    /**
     * Replaces the header menu with one holding the rename and delete actions of the playlist;
     * the save button plays it.
     */
    @Override
    public void openMenu(View buttonView) {
        // Because the superclass constructor registers this::openMenu, the popup button already
        // opens this override.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(buttonView.getContext(), R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, buttonView);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_playlist, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.actionAddTrackAbove: {
                    ((PlaylistFragmentV2) actions).tracksController.onRenamePlaylist();
                    break;
                }

                case R.id.actionAddTrackBelow: {
                    ((PlaylistFragmentV2) actions).tracksController.onDeletePlaylist();
                    break;
                }
            }
            // Returning false leaves the click unconsumed after the controller call has run.
            return false;
        });
        popupMenu.show();
    }
}
