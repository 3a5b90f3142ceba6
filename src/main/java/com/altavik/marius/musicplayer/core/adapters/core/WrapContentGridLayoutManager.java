/*
 * Grid layout manager that drops IndexOutOfBoundsException thrown during child layout rather than
 * letting it crash.
 */
package com.altavik.marius.musicplayer.core.adapters.core;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentGridLayoutManager extends GridLayoutManager {
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is not rethrown, so the failing layout pass simply ends.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Layout inconsistencies thrown by RecyclerView are ignored
        }
    }

    protected WrapContentGridLayoutManager() {
        // Span count 1, orientation 0 (horizontal), not reversed; the protected constructor means
        // only subclasses or this package can create it.
        super((Context) null, 1, 0, false);
    }
}
