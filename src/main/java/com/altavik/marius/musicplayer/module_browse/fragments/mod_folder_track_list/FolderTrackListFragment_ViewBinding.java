/*
 * Looks up FolderTrackListFragment's recyclerView and parentLayout in the given root view by
 * resource id and assigns them to the fragment's public fields.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_track_list;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class FolderTrackListFragment_ViewBinding implements Unbinder {
    public FolderTrackListFragment_ViewBinding(FolderTrackListFragment fragment, View view) {
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the
        // view is absent or is not of the requested class.
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.parentLayout = Utils.findRequiredViewAsType(view, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }
}
