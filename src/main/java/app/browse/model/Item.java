/*
 * Abstract list entry giving a type code and a query match; compareTo always returns 1.
 */
package app.browse.model;

import androidx.annotation.NonNull;

public abstract class Item implements Comparable<Item> {
    public abstract int getType();
    public abstract boolean matches(String query);

    @Override
    public int compareTo(@NonNull Item item) {
        return 1;
    }
}
