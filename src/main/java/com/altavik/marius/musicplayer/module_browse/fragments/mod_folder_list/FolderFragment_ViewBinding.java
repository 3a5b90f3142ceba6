/*
 * Sets FolderFragment's recyclerView and parentLayout from the inflated fragment_folders layout
 * when ButterKnife.bind creates it, so that layout must contain both ids.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_folder_list;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class FolderFragment_ViewBinding implements Unbinder {

	public FolderFragment_ViewBinding(FolderFragment target, View source) {
		// A missing id or a view of another type ends binding with an error naming this field.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
	}

	@Override
	public void unbind() {
	}
}
