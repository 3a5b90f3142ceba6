/*
 * Spinner adapter over a List that leaves out the entry at hiddenPosition unless hintDisabled is
 * set or the list has exactly one element.
 */
package app.widget.spinner;

import android.content.Context;

import java.util.List;

public class ListSpinnerAdapter<T> extends BaseSpinnerAdapter<T> {
    public final List<T> items;

    public ListSpinnerAdapter(Context context, List<T> list) {
        super(context);
        this.items = list;
    }

    @Override
    public T getItemAt(int i) {
        return this.items.get(i);
    }

    @Override
    public int getCount() {
        int size = this.items.size();
        // One element stays visible; otherwise 4 elements give a count of 3.
        if (size != 1 && !this.hintDisabled) {
            return size - 1;
        }
        return size;
    }

    @Override
    public T getItem(int i) {
        if (this.hintDisabled) {
            return this.items.get(i);
        }
        // E.g. hiddenPosition 1 over [A, B, C]: position 0 gives A, position 1 gives C.
        if (i < this.hiddenPosition || this.items.size() == 1) {
            return this.items.get(i);
        }
        return this.items.get(i + 1);
    }

    @Override
    public List<T> getItems() {
        // Returns the backing list itself, not a copy, with the hidden entry included.
        return this.items;
    }
}
