/*
 * Builds a holder for an inflated view, given a click listener.
 */
package app.ui.base;

import android.view.View;

public interface ViewHolderFactory {

    BaseViewHolder create(View view, ClickListener clickListener);

}
