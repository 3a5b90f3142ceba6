/*
 * Callback that hands one browse Item to its receiver.
 */
package app.data;

import app.browse.model.Item;

public interface ItemCallback {
    void accept(Item item);
}
