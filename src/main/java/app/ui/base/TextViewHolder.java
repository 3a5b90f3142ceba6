package app.ui.base;

import android.view.View;
import android.widget.TextView;

/**
 * This is a reusable holder for containing just a text view.
 */
public class TextViewHolder extends BaseViewHolder {

    public TextView title;

    public TextViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(2131231283);
    }
}
