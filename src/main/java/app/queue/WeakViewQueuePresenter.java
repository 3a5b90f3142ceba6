/*
 * Save, shuffle and register calls go to the QueueActions in presenter, while enqueueQueue,
 * addTracksToPlaylist and showQueueItems go to the QueueDisplay. The display is held only through
 * a WeakReference, which attachHost replaces, so this object does not keep the display reachable.
 */
package app.queue;

import app.media.library.TrackList;
import app.queue.presenter.QueueViewPresenter;

import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

public class WeakViewQueuePresenter extends QueueViewPresenter implements QueueEvents, QueueScreen {
   public QueueActions presenter;
   public WeakReference<QueueDisplay> viewRef14;

   public WeakViewQueuePresenter(QueueDisplay display) {
      super(display);
      this.viewRef14 = new WeakReference<>(display);
   }

   /**
    * Callers may use this only while the display is still reachable; a cleared reference falls to
    * the else branch.
    */
   public final QueueDisplay getView() {
      if (this.viewRef14.get() != null) {
         return (QueueDisplay)this.viewRef14.get();
      } else {
         throw null;
      }
   }

   @Override
   public void attachHost(ViewAttachable view) {
      super.attachHost(view);
      // The attached host must implement QueueDisplay, or this cast throws ClassCastException.
      this.viewRef14 = new WeakReference<>((QueueDisplay)view);
   }

   public void enqueueQueue(TrackList queue) {
      ((QueueDisplay)this.getView()).enqueueQueue(queue);
   }

   @Override
   public void saveAsPlaylist() {
      // presenter is assigned by QueueFragment.createPresenter.
      this.presenter.saveAsPlaylist();
   }

   @Override
   public void shuffleAll() {
      this.presenter.shuffleAll();
   }

   public void addTracksToPlaylist(TrackList queue) {
      ((QueueDisplay)this.getView()).addTracksToPlaylist(queue, "");
   }

   @Override
   public void register() {
      this.presenter.register();
   }

   public void showQueueItems(TrackList queue) {
      ((QueueDisplay)this.getView()).showQueueItems(queue);
   }
}
