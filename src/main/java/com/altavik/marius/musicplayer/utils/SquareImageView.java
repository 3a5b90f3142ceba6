/*
 * An image view whose measured height always matches its measured width, so its box is square at
 * whatever width the layout gives it.
 */
package com.altavik.marius.musicplayer.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //This forces the image to be a square, using the width as the measure factor.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Must follow super.onMeasure, since getMeasuredWidth reads the width that call set; e.g.
        // a width of 320 gives a 320 by 320 view.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
