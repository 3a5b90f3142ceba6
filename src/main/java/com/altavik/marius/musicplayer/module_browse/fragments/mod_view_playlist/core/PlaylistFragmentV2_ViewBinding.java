/*
 * Connects PlaylistFragmentV2's views to its fields and wires the add-music button to the
 * fragment's tracksController. The constructor looks up each view by id in the inflated layout. A
 * missing or wrongly typed view throws IllegalStateException, with the given field or method
 * description in its message.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_view_playlist.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;

public class PlaylistFragmentV2_ViewBinding implements Unbinder {
    public View addMusicButtonView;

    public PlaylistFragmentV2_ViewBinding(PlaylistFragmentV2 target, View view) {
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.playlist_item_recyler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyPlContaner = Utils.findRequiredViewAsType(view, R.id.empty_pl_view, "field 'emptyPlContaner'", LinearLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(view, R.id.playlist_container, "field 'mainContent'", ConstraintLayout.class);
        addMusicButtonView = Utils.findRequiredView(view, R.id.add_music_button, "method 'addMusicButtonClicked'");
        // The handler reads target.tracksController at click time, so attachPresenter must have
        // run by then; the debouncing listener drops clicks that arrive before the main thread has
        // processed the previous one.
        addMusicButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tracksController.onAddMusicClicked();
            }
        });
    }

    public void unbind() {
    }
}
