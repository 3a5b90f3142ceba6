/*
 * Singleton layout provider returning the same constant as QueueAdapter.footerLayoutId;
 * QueueAdapter registers it for view type 3.
 */
package app.media.search;

import app.ui.base.LayoutIdProvider;

public final class FooterViewType implements LayoutIdProvider {
   public static final FooterViewType instance = new FooterViewType();

   private FooterViewType() {
   }

   @Override
   public final int getLayoutId() {
      QueueAdapter.footerLayoutId();
      return 2131427491;
   }
}
