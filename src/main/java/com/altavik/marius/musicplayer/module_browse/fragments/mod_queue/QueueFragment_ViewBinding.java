/*
 * Fills QueueFragment's parentLayout and recyclerView by looking up their ids in the inflated root
 * view. findRequiredViewAsType throws if a view is missing or has another type, and its message
 * names the field.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_queue;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class QueueFragment_ViewBinding implements Unbinder
{
    public QueueFragment_ViewBinding(QueueFragment target, View source)
    {
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Does nothing, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind()
    {
    }
}
