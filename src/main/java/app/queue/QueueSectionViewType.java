/*
 * Singleton layout provider for QueueSection's view type 11, returning the same constant as
 * QueueSection.getSongLayout.
 */
package app.queue;

import app.ui.base.LayoutIdProvider;

public final class QueueSectionViewType implements LayoutIdProvider {
   public static final QueueSectionViewType instance = new QueueSectionViewType();

   private QueueSectionViewType() {
   }

   @Override
   public final int getLayoutId() {
      QueueSection.getSongLayout();
      return 2131427404;
   }
}
