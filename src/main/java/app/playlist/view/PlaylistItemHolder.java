/*
 * Track row holder for the playlist screen. A long press on the row starts a drag through the
 * shared ItemTouchHelper, and the overflow popup menu maps each entry to a presenter action for
 * the row's current adapter position.
 */
package app.playlist.view;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;

import app.ui.media.holder.TrackViewHolder;
import app.ui.playlist.holder.PlaylistActions;

public class PlaylistItemHolder extends TrackViewHolder {

    public PlaylistActions presenter;

    /**
     * touchHelper is captured by the long-press listener, so a null helper only fails when a row
     * is long-pressed.
     */
    public PlaylistItemHolder(View view, PlaylistActions presenter, ItemTouchHelper touchHelper) {
        super(view, presenter);
        this.presenter = presenter;

        // start dragging this row on long press
        rowView.setOnLongClickListener((View v) -> {
            // The helper checks the row's drag flags and that it belongs to its RecyclerView.
            touchHelper.startDrag(this);
            // Consumes the long press, so releasing it without a move does not also click the row.
            return true;
        });
    }

    @Override
    public void openMenu(View view) {
        // The themed wrapper applies the PopupMenu style to the popup without changing the row's
        // own context.
        ContextThemeWrapper wrapper =
                new ContextThemeWrapper(view.getContext(), R.style.PopupMenu);

        PopupMenu popup = new PopupMenu(wrapper, view);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_playlist_item, popup.getMenu());
        popup.setOnMenuItemClickListener((MenuItem item) -> {

            // getAdapterPosition is read when an entry is clicked, so it reflects moves made while
            // the menu was open; the last case needs presenter to be a PlaylistFragmentV2.
            switch (item.getItemId()) {
                case R.id.menu_play_next:
                    presenter.onItemClick(getAdapterPosition());
                    break;

                case R.id.menu_add_to_queue:
                    presenter.onItemAddToPlaylist(getAdapterPosition());
                    break;

                case R.id.menu_go_to_album:
                    presenter.onItemPlay(getAdapterPosition());
                    break;

                case R.id.menu_add_to_playlist:
                    ((PlaylistFragmentV2) presenter).tracksController.onRemoveTrack(getAdapterPosition());
                    break;
            }

            // Returning false reports the click to the PopupMenu as not consumed.
            return false;
        });

        popup.show();
    }
}
