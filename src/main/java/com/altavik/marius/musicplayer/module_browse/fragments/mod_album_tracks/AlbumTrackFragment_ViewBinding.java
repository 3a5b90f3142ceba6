package com.altavik.marius.musicplayer.module_browse.fragments.mod_album_tracks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.altavik.marius.musicplayer.R;

/**
 * Assigns the two bound views by id; unbind clears nothing, so the fields keep their views after
 * unbinding.
 */
public class AlbumTrackFragment_ViewBinding implements Unbinder {
	public AlbumTrackFragment_ViewBinding(AlbumTrackFragment target, View source) {
		target.recyclerView = c_2.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.parentLayout = c_2.b(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
	}

	@Override public void unbind() {}
}
