/*
 * Stateless singleton factory for view type 0 in LibraryAdapter; it wraps the view in a
 * TextViewHolder and ignores the listener it is given.
 */
package app.ui.library;

import android.view.View;

import app.ui.base.BaseViewHolder;
import app.ui.base.ClickListener;
import app.ui.base.TextViewHolder;
import app.ui.base.ViewHolderFactory;

public final class TextHolderFactory implements ViewHolderFactory {

  public static final TextHolderFactory INSTANCE = new TextHolderFactory();

  private TextHolderFactory() {
    // Empty constructor.
  }

  @Override
  public final BaseViewHolder create(View view, ClickListener listener) {
    return new TextViewHolder(view);
  }
}
