package app.playlist.view;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import b.r.a.n;

public class SwipeDragCallback extends n.d_2 {


    public SwipeListener listener;

    public SwipeDragCallback(Context context, SwipeListener listener){
        this.listener = listener;
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.d0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // action state 1: swipe
        if(actionState == 1){

            // Fades the row as it slides; at dX = width/2 the alpha is 0.5, and at a full width it
            // is 0.
            float alpha = 1.0f - ((float) Math.abs(dX) / (float) recyclerView.getWidth());
            viewHolder.a.setAlpha(alpha);
        }

        // The base call still draws the row offset; only the alpha is changed here.
        super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface SwipeListener {

    }
}
