/*
 * Spinner adapter backed by a ListAdapter that leaves out the entry at hiddenPosition unless
 * hintDisabled is set or the adapter holds exactly one entry.
 */
package app.widget.spinner;

import android.content.Context;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ListAdapterSpinnerAdapter extends BaseSpinnerAdapter<Object> {
    public final ListAdapter adapter;

    public ListAdapterSpinnerAdapter(Context context, ListAdapter listAdapter) {
        super(context);
        this.adapter = listAdapter;
    }

    @Override
    public Object getItemAt(int i) {
        return this.adapter.getItem(i);
    }

    @Override
    public int getCount() {
        int count = this.adapter.getCount();
        // With the hint enabled, one entry is hidden, so the count drops by one, but a lone entry
        // is still shown. E.g. 4 entries give 3, 1 entry gives 1.
        if (count != 1 && !this.hintDisabled) {
            return count - 1;
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        if (this.hintDisabled) {
            return this.adapter.getItem(i);
        }
        // Positions before the hidden one map directly; from it on they shift by one to skip it.
        // E.g. hiddenPosition 0 over A, B, C: position 0 gives B, position 1 gives C.
        if (i < this.hiddenPosition || this.adapter.getCount() == 1) {
            return this.adapter.getItem(i);
        }
        return this.adapter.getItem(i + 1);
    }

    @Override
    public List<Object> getItems() {
        ArrayList<Object> arrayList = new ArrayList<>();
        // Collects every entry, the hidden one included.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            arrayList.add(this.adapter.getItem(i));
        }
        return arrayList;
    }
}
