package app.playlist.view;

import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.PopupMenu;

import b.b.e.c_2;
import b.r.a.n;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;

import app.ui.media.holder.TrackViewHolder;
import app.ui.playlist.holder.PlaylistActions;

public class PlaylistItemHolder extends TrackViewHolder {

    public PlaylistActions presenter;

    public PlaylistItemHolder(View view, PlaylistActions presenter, n touchHelper) {
        super(view, presenter);
        this.presenter = presenter;

        // start dragging this row on long press
        rowView.setOnLongClickListener((View v) -> {
            // The drag flags sit in bits 16 to 23 of the movement flags; zero there means this row
            // may not be dragged.
            if ((touchHelper.n_2.a(touchHelper.s, this) & 0xff0000) == 0) {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            } else if (a.getParent() != touchHelper.s) {
                Log.e("ItemTouchHelper",
                        "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            } else {
                VelocityTracker tracker = touchHelper.u;
                if (tracker != null) {
                    tracker.recycle();
                }
                touchHelper.u = VelocityTracker.obtain();
                touchHelper.j = 0.0F;
                touchHelper.i = 0.0F;
                touchHelper.c(this, 2);
            }
            // Returning false leaves the long press unconsumed, so other long-click handling still
            // runs.
            return false;
        });
    }

    @Override
    public void openMenu(View view) {
        // Wraps the context in the popup style so the menu is themed.
        c_2 wrapper =
                new c_2(view.getContext(), R.style.PopupMenuStyle);

        PopupMenu popup = new PopupMenu(wrapper, view);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_playlist_item, popup.getMenu());
        popup.setOnMenuItemClickListener((MenuItem item) -> {

            switch (item.getItemId()) {
                case R.id.menu_play_next:
                    presenter.playNext(c());
                    break;

                case R.id.menu_add_to_queue:
                    presenter.addToQueue(c());
                    break;

                case R.id.menu_go_to_album:
                    presenter.goToAlbum(c());
                    break;

                // Assumes the presenter is a PlaylistFragmentV2; any other type throws
                // ClassCastException.
                case R.id.menu_add_to_playlist:
                    ((PlaylistFragmentV2) presenter).tracksController.onTrackClicked(c());
                    break;
            }

            // Returning false leaves the click unconsumed even after it is handled.
            return false;
        });

        popup.show();
    }
}
