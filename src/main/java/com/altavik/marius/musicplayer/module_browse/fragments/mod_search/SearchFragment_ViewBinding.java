/*
 * Fills SearchFragment's five view fields (search box layout, edit text, toolbar, recycler view
 * and parent container) by looking up their ids in the inflated root view. findRequiredViewAsType
 * throws if a view is missing or has another type, and its message names the field.
 */
package com.altavik.marius.musicplayer.module_browse.fragments.mod_search;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.altavik.marius.musicplayer.R;

public class SearchFragment_ViewBinding implements Unbinder
{
    public SearchFragment_ViewBinding(SearchFragment target, View source)
    {
        target.searchBoxLayout = Utils.findRequiredViewAsType(source, R.id.search_box_layout, "field 'searchBoxLayout'", TextInputLayout.class);
        target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.search_box_edit_text, "field 'textInputEditText'", TextInputEditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'parentLayout'", ConstraintLayout.class);
    }

    /**
     * Does nothing, so the fragment's fields keep their views after unbinding.
     */
    @Override
    public void unbind()
    {
    }
}
