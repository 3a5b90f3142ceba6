/*
 * Event carrying a QueueProvider; QueuePresenter reads its queue on the main thread.
 */
package app.queue;

public class QueueSelectedEvent {
   public QueueProvider source;

   public QueueSelectedEvent(QueueProvider source) {
      this.source = source;
   }
}
