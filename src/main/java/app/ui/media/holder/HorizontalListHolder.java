/*
 * Prepares a row that hosts a nested horizontal RecyclerView under a title and subtitle; the
 * layout manager and item spacing are set once at creation, so binders only attach an adapter and
 * texts.
 */
package app.ui.media.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.core.adapters.core.WrapContentLinearLayoutManager;

import app.search.list.SpacingDecoration;
import app.ui.base.BaseViewHolder;

public class HorizontalListHolder extends BaseViewHolder {
    public RecyclerView tracksList;
    public TextView titleView;
    public TextView subtitleView;

    @SuppressLint("ClickableViewAccessibility")
    public HorizontalListHolder(View itemView) {
        super(itemView);
        tracksList = itemView.findViewById(R.id.searchAccessoryRecyclerView);
        // Horizontal and not reversed, so item 0 sits at the start edge.
        LinearLayoutManager llm = new WrapContentLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        llm.setItemPrefetchEnabled(true);
        llm.setSmoothScrollbarEnabled(true);
        tracksList.setLayoutManager(llm);
        // Spacing is read from an integer resource rather than written into the code.
        tracksList.addItemDecoration(new SpacingDecoration(itemView.getContext().getResources().getInteger(R.integer.horizontal_item_spacing)));
        titleView = itemView.findViewById(R.id.row_title);
        subtitleView = itemView.findViewById(R.id.row_subtitle);
    }
}
