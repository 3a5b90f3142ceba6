/*
 * Binds AlbumFragmentV2's RecyclerView and parent layout fields by id from the inflated view.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_album;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class AlbumFragmentV2_ViewBinding implements Unbinder {
  /**
   * Both lookups throw if the id is missing or the view has another type.
   */
  public AlbumFragmentV2_ViewBinding(AlbumFragmentV2 target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", ConstraintLayout.class);
  }

  /**
   * unbind does nothing, so the fields stay set and repeated calls do not throw.
   */
  @Override
  public void unbind() {
  }
}
