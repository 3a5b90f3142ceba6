/*
 * Base adapter for a spinner dropdown that renders each item as a text row, with subclasses
 * supplying the data. Text colour, padding and background are applied only when a row is first
 * inflated, so changing them later does not reach recycled rows. hiddenPosition and hintDisabled
 * drive the subclasses' skipping of one entry in getCount and getItem.
 */
package app.widget.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaredrummler.materialspinner.R;

import java.util.List;

public abstract class BaseSpinnerAdapter<T> extends BaseAdapter {
    public int backgroundResId;
    public final Context context;
    /**
     * Index of the entry left out while the hint is enabled; subclasses shift later indexes past
     * it.
     */
    public int hiddenPosition;
    /**
     * When true, no entry is hidden and positions map straight to the data.
     */
    public boolean hintDisabled;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int textColor;

    public static class ViewHolder {
        public TextView textView;

        public ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract T getItem(int i);

    /**
     * Reads the raw data index with no hint adjustment, unlike getItem.
     */
    public abstract T getItemAt(int i);

    public abstract List<T> getItems();

    public BaseSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseSpinnerAdapter<T> setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A new row is inflated and styled once, and its TextView cached in a ViewHolder tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.ms__list_item, parent, false);
            textView = convertView.findViewById(R.id.tv_tinted_spinner);
            textView.setTextColor(this.textColor);
            textView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
            int i = this.backgroundResId;
            // Zero means no background resource, leaving the layout's own background.
            if (i != 0) {
                textView.setBackgroundResource(i);
            }
            // Layout direction 1 is right-to-left; text direction 4 is TEXT_DIRECTION_RTL.
            if (this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
                textView.setTextDirection(4);
            }
            convertView.setTag(new ViewHolder(textView));
        } else {
            textView = ((ViewHolder) convertView.getTag()).textView;
        }
        // Uses getItem, so the hidden-entry offset applies, and toString() supplies the text; a
        // null item throws NullPointerException.
        textView.setText(getItem(position).toString());
        return convertView;
    }
}
