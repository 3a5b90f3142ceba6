/*
 * Extends the Material tab layout so its tab titles use a custom font. The constructor reads a
 * font path once from the view's XML attributes, and addTab then applies it through Calligraphy to
 * each tab view as that tab is inserted.
 */
package com.altavik.marius.musicplayer.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altavik.marius.musicplayer.R;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

public class FontAwareTabLayout extends TabLayout {
    /**
     * The single custom attribute is turned into its resource entry name, which is then used to
     * find the attribute by name in the raw AttributeSet.
     */
    private static final int[] ATTRS = {R.attr.fontPath};

    /**
     * Stays null when there are no attributes, the entry name cannot be resolved or the attribute
     * is absent; addTab passes it on unchanged.
     */
    public String fontPath;

    public FontAwareTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Parse Custom Attribute
        String fontPath = null;

        if (attrs != null) {
            final String name;
            try {
                // The AttributeSet is queried by plain name with a null namespace, so the
                // attribute id must first be turned into that name.
                name = context.getResources().getResourceEntryName(ATTRS[0]);
            } catch (Resources.NotFoundException e) {
                // If the attribute id cannot be resolved, the font path is stored as null and the
                // rest of the parsing is skipped.
                this.fontPath = fontPath;
                return;
            }

            // The -1 default marks a value that is not a resource reference.
            final int resId = attrs.getAttributeResourceValue(null, name, -1);

            // A value like a string resource reference gives a positive id and is read through
            // getString; a literal path gives -1 and falls through to the raw value, which is null
            // when the attribute is missing.
            if (resId > 0) {
                fontPath = context.getString(resId);
            } else {
                fontPath = attrs.getAttributeValue(null, name);
            }

        }

        this.fontPath = fontPath;
    }

    @Override
    public void addTab(Tab tab, int i, boolean b) {
        // The superclass must insert the tab first so that its view exists at tab.getPosition() in
        // the strip below.
        super.addTab(tab, i, b);

        // Apply the custom font to the text views of the added tab
        ViewGroup view = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());

        // Only direct TextView children get the font; text views nested deeper are not reached.
        for (int j = 0, count = view.getChildCount(); j < count; j++) {
            View tabViewChild = view.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                CalligraphyUtils.applyFontToTextView(getContext(), (TextView) tabViewChild, fontPath);
            }
        }
    }
}
