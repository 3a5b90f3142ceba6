/*
 * Linear layout manager that drops IndexOutOfBoundsException thrown during child layout;
 * AlbumFragmentV2 uses it for its album list.
 */
package com.altavik.marius.musicplayer.core.adapters.core;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        // The single-argument form gives a vertical, non-reversed list.
        super(context, VERTICAL, false);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is swallowed without rethrowing, so that layout pass ends where it failed.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Layout inconsistencies thrown by RecyclerView are ignored
        }
    }
}
