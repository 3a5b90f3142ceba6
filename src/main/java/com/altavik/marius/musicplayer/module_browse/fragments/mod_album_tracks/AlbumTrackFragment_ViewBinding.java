/*
 * Fills the fragment's recyclerView and parentLayout fields from the inflated view;
 * ButterKnife.bind in onCreateView builds this class, so both are set before the layout manager is
 * attached.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_album_tracks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class AlbumTrackFragment_ViewBinding implements Unbinder {
	public AlbumTrackFragment_ViewBinding(AlbumTrackFragment target, View source) {
		// Binding fails if recyclerview_default has no view with this id or it is another type;
		// the quoted text names the field in that error.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
	}

	@Override public void unbind() {}
}
