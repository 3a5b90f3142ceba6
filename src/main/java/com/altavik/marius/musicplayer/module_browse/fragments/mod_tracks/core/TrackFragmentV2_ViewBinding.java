/*
 * Fills TrackFragmentV2's recyclerView and constraintLayout by looking up their ids in the
 * inflated root view. findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_tracks.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class TrackFragmentV2_ViewBinding implements Unbinder
{
    public TrackFragmentV2_ViewBinding(TrackFragmentV2 target, View source)
    {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView'", RecyclerView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'constraintLayout'", ConstraintLayout.class);
    }

    /**
     * Does nothing, so the fragment's fields keep their views after unbinding.
     */
    @Override
    public void unbind()
    {
    }
}
