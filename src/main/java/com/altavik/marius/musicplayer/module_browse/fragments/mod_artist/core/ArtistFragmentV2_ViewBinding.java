/*
 * Assigns ArtistFragmentV2's two bound views from the inflated recyclerview_default layout;
 * ButterKnife.bind in onCreateView creates it, so recyclerView exists before loadArtists is
 * called.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_artist.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class ArtistFragmentV2_ViewBinding implements Unbinder {
	public ArtistFragmentV2_ViewBinding(ArtistFragmentV2 target, View source) {
		// Binding stops with an error naming this field if the id is absent or holds a
		// non-RecyclerView.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
	}

	@Override public void unbind() {}
}
