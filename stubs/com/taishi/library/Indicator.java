// Stand-in for the third-party music "now playing" indicator, which no registry serves here: a
// plain view that the track row shows or hides.
package com.taishi.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Indicator extends View {
    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
