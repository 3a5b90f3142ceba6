/*
 * Click listener type for genre rows, adding nothing to ClickListener.
 */
package app.search.list;

import app.ui.base.ClickListener;

public interface GenreListener extends ClickListener {
}
