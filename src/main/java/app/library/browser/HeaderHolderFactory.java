/*
 * Singleton factory for view type 0 headers: it wraps the inflated view in a TextViewHolder and
 * ignores the click listener, so header rows carry no actions.
 */
package app.library.browser;

import android.view.View;

import app.ui.base.BaseViewHolder;
import app.ui.base.ClickListener;
import app.ui.base.TextViewHolder;
import app.ui.base.ViewHolderFactory;

public final class HeaderHolderFactory implements ViewHolderFactory {
  public static final HeaderHolderFactory INSTANCE;

  @Override
  public BaseViewHolder create(View view, ClickListener clickListener) {
    return new TextViewHolder(view);
  }

  private HeaderHolderFactory() {
  }

  static {
    HeaderHolderFactory instance = new HeaderHolderFactory();
    INSTANCE = instance;
  }
}
