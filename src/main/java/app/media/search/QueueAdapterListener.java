/*
 * Click listener that adds callbacks for the queue being closed, opened or refreshed.
 */
package app.media.search;

import app.ui.base.ClickListener;

public interface QueueAdapterListener extends ClickListener {
   void onQueueClosed();

   void onQueueOpened();

   void onQueueRefreshed();
}
