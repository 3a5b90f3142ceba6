/*
 * Adapter base that picks the layout, holder factory and binder for each view type from three
 * SparseArrays that subclass hooks fill.
 */
package app.ui.base;

import android.content.Context;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public SparseArray<LayoutIdProvider> layoutProviders;
    public SparseArray<ViewHolderFactory> holderFactories;
    public SparseArray<ItemBinder> binders;
    public Context context;

    public BaseAdapter(Context context) {
        this.layoutProviders = new SparseArray<>();
        this.holderFactories = new SparseArray<>();
        this.binders = new SparseArray<>();
        this.context = context;
        // The hooks run inside this constructor, before a subclass constructor assigns its own
        // fields, so they should only register entries and not read those fields.
        this.registerLayouts();
        this.registerHolderFactories();
        this.registerBinders();
    }

    public String getString(int resId) {
        return this.context.getString(resId);
    }

    public abstract void registerHolderFactories();

    public abstract void registerBinders();

    public abstract void registerLayouts();

}
