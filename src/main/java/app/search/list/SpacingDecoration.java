/*
 * Holds one offset value and applies it from getItemOffsets, which RecyclerView calls for each
 * child while it lays out the list.
 */
package app.search.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Adds right spacing to every item except the first one.
public class SpacingDecoration extends RecyclerView.ItemDecoration {
  /**
   * Right offset in pixels for each item that qualifies.
   */
  public final int spacing;

  public SpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // For a view being removed, getChildAdapterPosition returns NO_POSITION (-1), so that view
    // also gets the spacing.
    if (parent.getChildAdapterPosition(view) != 0 ) {
      outRect.right = spacing;
    }
  }
}
