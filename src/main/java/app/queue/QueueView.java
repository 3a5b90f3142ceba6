/*
 * Media item callbacks plus loading and refresh calls; type 11 QueueSection holders receive one.
 */
package app.queue;

import app.ui.media.holder.MediaItemCallbacks;

public interface QueueView extends MediaItemCallbacks {
   void showLoading();

   void hideLoading();

   void refresh();
}
