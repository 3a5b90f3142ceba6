/*
 * Extends the media list adapter for a playlist screen. It registers holders, binders and layouts
 * for track rows (type 4) and the menu header (type 2). It also receives drag and swipe callbacks
 * from SwipeDragCallback and turns them into tracksController calls on the fragment behind
 * presenter. Adapter positions are passed through unchanged; the presenter converts them.
 */
package app.playlist.view;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core.PlaylistFragmentV2;

import app.ui.base.ItemBinder;
import app.ui.base.ViewHolderFactory;
import app.ui.media.holder.MediaListAdapter;
import app.ui.playlist.holder.PlaylistActions;
import app.ui.playlist.holder.PlaylistMenuHolder;
import app.media.library.TrackList;

public class PlaylistAdapter extends MediaListAdapter implements SwipeDragCallback.SwipeListener {

    /**
     * Read when each type 4 holder is created, not when the factory is registered, so it must be
     * set before track rows are built.
     */
    public ItemTouchHelper touchHelper;
    public PlaylistActions presenter;

    public PlaylistAdapter(Context context, TrackList model, PlaylistActions presenter){
        super(context, model, presenter);
        this.presenter = presenter;
    }

    @Override
    public void registerHolderFactories() {
        super.registerHolderFactories();
        // view type 4: playlist track row
        holderFactories.put(4,
                (ViewHolderFactory) (view, itemList) -> new PlaylistItemHolder(view, presenter, touchHelper));

        // view type 2: menu header
        holderFactories.put(2,
                (ViewHolderFactory) (view, items) -> new PlaylistMenuHolder(view, presenter));
    }

    @Override
    public void registerBinders() {
        super.registerBinders();
        // Binding a type 2 row runs an empty body, so nothing changes per position.
        binders.put(2,
                (ItemBinder) (viewHolder, items, position) -> {

        });
    }

    @Override
    public void registerLayouts() {
        super.registerLayouts();
        // Type 2 rows take their layout from ViewLayoutProvider, which resolves to the centered
        // track layout returned by getSongLayout.
        layoutProviders.put(2, ViewLayoutProvider.INSTANCE);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        ((PlaylistFragmentV2) presenter).tracksController.onTrackMoved(fromPosition, toPosition);
    }

    /**
     * A swiped row is removed from the playlist, as the row menu's remove item does.
     */
    @Override
    public void onItemSwiped(int position) {
        ((PlaylistFragmentV2) presenter).tracksController.onRemoveTrack(position);
    }

    public static int getSongLayout(){
        return R.layout.track_list_item_centered;
    }
}
