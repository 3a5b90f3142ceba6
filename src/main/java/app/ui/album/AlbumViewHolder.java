/*
 * Holder for one album row: it caches the title, subtitle, duration and artwork views the
 * adapter's binder fills, and wires the row's input. A tap opens the album; a long press or the
 * options button opens a play/enqueue menu. Each action goes to albumActions of the listener cast
 * to AlbumFragmentV2, passing getAdapterPosition, which the bridge drops when negative.
 */
package app.ui.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.module_browse.fragments.mod_album.AlbumFragmentV2;

import app.ui.base.BaseViewHolder;

public class AlbumViewHolder
        extends BaseViewHolder {
    /**
     * Must be an AlbumFragmentV2 at run time, since every handler casts it to reach albumActions.
     */
    public AlbumItemListener listener;
    public TextView titleText;
    public TextView subtitleText;
    public TextView durationText;
    public ImageView artwork;

    public AlbumViewHolder(View itemView, AlbumItemListener listener) {
        super(itemView);
        this.listener = listener;
        this.titleText = itemView.findViewById(R.id.album_title_tv);
        this.subtitleText = itemView.findViewById(R.id.album_subtitle_tv);
        this.durationText = itemView.findViewById(R.id.album_duration_tv);
        this.artwork = itemView.findViewById(R.id.album_art_iv);
        // The button goes through showPopupMenu, while the long press below builds the same menu
        // inline.
        itemView.findViewById(R.id.album_item_options_menu_btn).setOnClickListener(this::showPopupMenu);
        itemView.findViewById(R.id.material_item_album_selectable_layout).setOnLongClickListener(anchorView -> {
            final ContextThemeWrapper wrapper = new ContextThemeWrapper(anchorView.getContext(), R.style.PopupMenu);
            final PopupMenu popupMenu = new PopupMenu(wrapper, anchorView);
            popupMenu.getMenuInflater().inflate(R.menu.album_options, popupMenu.getMenu());
            // Both entries read the position when the entry is clicked, not when the row was
            // bound, so the action follows the row if items moved.
            popupMenu.setOnMenuItemClickListener(item -> {
                final int itemId = item.getItemId();
                switch (itemId) {
                    case R.id.option_play: {
                        ((AlbumFragmentV2) this.listener).albumActions.playAlbum(getAdapterPosition());
                        break;
                    }
                    case R.id.option_enqueue: {
                        ((AlbumFragmentV2) this.listener).albumActions.enqueueAlbum(getAdapterPosition());
                        break;
                    }
                }
                // Returning false leaves the menu click unconsumed; other ids match no case and do
                // nothing.
                return false;
            });
            popupMenu.show();
            // Returning true consumes the long press, so the click does not open the album too.
            return true;
        });
        // A plain tap on the same layout opens the album at the row's current position.
        itemView.findViewById(R.id.material_item_album_selectable_layout)
                .setOnClickListener(v -> ((AlbumFragmentV2) this.listener).albumActions.openAlbum(getAdapterPosition()));
    }

    /**
     * Menu for the options button; its handling matches the long-press menu, keyed by option_play
     * and option_enqueue.
     */
    public final void showPopupMenu(View anchor) {

        final ContextThemeWrapper wrapper = new ContextThemeWrapper(anchor.getContext(), R.style.PopupMenu);
        final PopupMenu popupMenu = new PopupMenu(wrapper, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.album_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            final int itemId = item.getItemId();
            switch (itemId) {
                case R.id.option_play: {
                    ((AlbumFragmentV2) this.listener).albumActions.playAlbum(this.getAdapterPosition());
                    break;
                }
                case R.id.option_enqueue: {
                    ((AlbumFragmentV2) this.listener).albumActions.enqueueAlbum(this.getAdapterPosition());
                    break;
                }
            }
            return false;
        });
        popupMenu.show();
    }
}
