/*
 * Event carrying a QueueCallback, posted by QueuePresenter.register for a subscriber to answer.
 */
package app.queue;

public class QueueUpdateEvent {
   public QueueCallback handler;

   public QueueUpdateEvent(QueueCallback handler) {
      this.handler = handler;
   }
}
