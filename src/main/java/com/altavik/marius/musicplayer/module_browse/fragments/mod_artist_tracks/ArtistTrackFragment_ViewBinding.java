/*
 * Sets the track fragment's recycler view and container fields from the inflated layout when
 * ButterKnife.bind creates this class during onCreateView, before the playlist load begins.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_artist_tracks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class ArtistTrackFragment_ViewBinding implements Unbinder {
	public ArtistTrackFragment_ViewBinding(ArtistTrackFragment target, View source) {
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		// The field is named parentContainer but is looked up by R.id.parent_layout; the two names
		// must stay paired when either changes.
		target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentContainer'", ConstraintLayout.class);
	}

	@Override public void unbind() {}
}
