/*
 * Fills a holder's views from an Item at a position.
 */
package app.ui.base;

import app.browse.model.Item;

public interface ItemBinder {

    void bind(BaseViewHolder holder, Item item, int position);

}
