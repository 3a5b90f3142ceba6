/*
 * Common RecyclerView holder type that BaseAdapter creates and binds.
 */
package app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
