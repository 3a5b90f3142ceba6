/*
 * Keeps the current TrackList and hands it to its screen, which every call casts to
 * WeakViewQueuePresenter. register posts a QueueUpdateEvent whose callback runs showQueue. A
 * QueueSelectedEvent arriving on the main thread replaces the queue only when it differs. Both
 * paths put a FooterItem at index 0 and a SearchItem labelled Queue at index 1 before showing the
 * list, while saveAsPlaylist and shuffleAll pass copy() of the queue.
 */
package app.queue;

import app.browse.model.FooterItem;
import app.browse.model.ItemList;
import app.browse.model.SearchItem;
import app.media.library.TrackList;
import app.queue.presenter.QueueBasePresenter;

import app.data.ThrowingRunnable;
import d.g.b.b.l.u;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the current queue and sends it to the screen through u.a runnables.
 */
public class QueuePresenter extends QueueBasePresenter implements QueueActions {
   /**
    * Null until the first showQueue or selection event, so saveAsPlaylist and shuffleAll throw if
    * they run before that.
    */
   public TrackList queue;
   /**
    * Typed as QueueScreen but cast to WeakViewQueuePresenter on every use, so any other
    * QueueScreen implementation throws ClassCastException.
    */
   public QueueScreen view;

   public QueuePresenter(QueueScreen view) {
      super(view);
      this.view = view;
   }

   @Override
   public TrackList getTrackList() {
      return this.queue;
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onMessageEvent(QueueSelectedEvent event) {
      final TrackList selected = event.source.getQueue();
      TrackList current = this.queue;
      // Takes the new queue only when none is held yet or compareTo against a copy of the current
      // queue is non-zero; an equal queue leaves the screen as it is.
      if (current == null || selected.compareTo(current.copy()) != 0) {
         this.queue = selected;
         FooterItem footerItem = new FooterItem();
         // Order matters: the footer goes in first, then the search row at index 1, so [a, b]
         // becomes [footer, Queue, a, b]. The event's list is changed in place.
         this.queue.items.add(0, footerItem);
         ItemList list = this.queue;
         SearchItem searchItem = new SearchItem("Queue");
         list.items.add(1, searchItem);
         QueueScreen screen = this.view;
         TrackList shown = this.queue;
         WeakViewQueuePresenter presenter = (WeakViewQueuePresenter)screen;
         if (presenter != null) {
            u.a(new ThrowingRunnable() {
               public void run() {
                  presenter.showQueueItems(shown);
               }
            });
         } else {
            throw null;
         }
      }
   }

   @Override
   public void saveAsPlaylist() {
      QueueScreen screen = this.view;
      TrackList copy = this.queue.copy();
      WeakViewQueuePresenter presenter = (WeakViewQueuePresenter)screen;
      if (presenter != null) {
         u.a(new ThrowingRunnable() {
            public void run() {
               presenter.addTracksToPlaylist(copy);
            }
         });
      } else {
         throw null;
      }
   }

   @Override
   public void shuffleAll() {
      QueueScreen screen = this.view;
      TrackList copy = this.queue.copy();
      WeakViewQueuePresenter presenter = (WeakViewQueuePresenter)screen;
      if (presenter != null) {
         u.a(new ThrowingRunnable() {
            public void run() {
               presenter.enqueueQueue(copy);
            }
         });
      } else {
         throw null;
      }
   }

   /**
    * Inserts into the caller's own list, so passing the same list twice adds the rows twice: [a]
    * becomes [footer, Queue, a] and then [footer, Queue, footer, Queue, a].
    */
   public final void showQueue(TrackList queue) {
      this.queue = queue;
      FooterItem footerItem = new FooterItem();
      queue.items.add(0, footerItem);
      ItemList list = this.queue;
      SearchItem searchItem = new SearchItem("Queue");
      list.items.add(1, searchItem);
      QueueScreen screen = this.view;
      TrackList shown = this.queue;
      WeakViewQueuePresenter presenter = (WeakViewQueuePresenter)screen;
      if (presenter != null) {
         u.a(new ThrowingRunnable() {
            public void run() {
               presenter.showQueueItems(shown);
            }
         });
      } else {
         throw null;
      }
   }

   @Override
   public void register() {
      // showQueue runs only when some subscriber of QueueUpdateEvent calls onQueueReady on this
      // handler; nothing here waits for that.
      EventBus.getDefault().post(new QueueUpdateEvent(new QueueCallback() {
         public void onQueueReady(TrackList queue) {
            QueuePresenter.this.showQueue(queue);
         }
      }));
   }
}
