package app.playlist.view;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeDragCallback extends ItemTouchHelper.Callback {


    public SwipeListener listener;

    public SwipeDragCallback(Context context, SwipeListener listener){
        this.listener = listener;
    }

    /**
     * Track rows (view type 4) may be dragged up and down and swiped aside; header rows do neither.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() != 4) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    /**
     * Rows start a drag from their own long press.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // action state 1: swipe
        if(actionState == 1){

            // Fades the row as it slides; at dX = width/2 the alpha is 0.5, and at a full width it
            // is 0.
            float alpha = 1.0f - ((float) Math.abs(dX) / (float) recyclerView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
        }

        // The base call still draws the row offset; only the alpha is changed here.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * A swiped row that comes back, or whose view is reused, is shown whole again.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
    }

    public interface SwipeListener {
        void onItemMove(int fromPosition, int toPosition);

        void onItemSwiped(int position);
    }
}
