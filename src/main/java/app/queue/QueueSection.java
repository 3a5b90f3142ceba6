/*
 * Extends MediaListAdapter with view type 11 by adding an empty binder, an ArtistMenuHolder
 * factory and the QueueSectionViewType layout. Each is added after the parent's own registrations.
 */
package app.queue;

import android.content.Context;
import android.view.View;

import app.browse.model.Item;
import app.media.library.TrackList;
import app.ui.base.BaseViewHolder;
import app.ui.base.ClickListener;
import app.ui.base.ItemBinder;
import app.ui.base.ViewHolderFactory;
import app.ui.media.holder.ArtistMenuHolder;
import app.ui.media.holder.MediaListAdapter;

public class QueueSection extends MediaListAdapter {
   public QueueSection(Context context, TrackList tracks, QueueView queueView) {
      super(context, tracks, queueView);
   }

   public static int getSongLayout() {
      return 2131427404;
   }

   @Override
   public void registerBinders() {
      // The parent registers first, so its binders stay in place and the type 11 entry is added
      // after them.
      super.registerBinders();
      // Rows of this type need no binding
      this.binders.put(11, new ItemBinder() {
         public void bind(BaseViewHolder holder, Item item, int position) {
         }
      });
   }

   @Override
   public void registerHolderFactories() {
      super.registerHolderFactories();
      this.holderFactories.put(11, new ViewHolderFactory() {
         public BaseViewHolder create(View view, ClickListener listener) {
            // The listener handed in must be a QueueView, or this cast throws ClassCastException.
            return new ArtistMenuHolder(view, (QueueView)listener);
         }
      });
   }

   @Override
   public void registerLayouts() {
      super.registerLayouts();
      this.layoutProviders.put(11, QueueSectionViewType.instance);
   }
}
