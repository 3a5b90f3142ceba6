package com.altavik.marius.musicplayer.module_browse.fragments.mod_artist.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.altavik.marius.musicplayer.R;

/**
 * Binds the list and root layout by id; unbind leaves the fields set.
 */
public class ArtistFragmentV2_ViewBinding implements Unbinder {
	public ArtistFragmentV2_ViewBinding(ArtistFragmentV2 target, View source) {
		target.recyclerView = c_2.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.parentLayout = c_2.b(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
	}

	@Override public void unbind() {}
}
