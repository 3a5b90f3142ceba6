/*
 * Wraps another drawable and scales it to cover this drawable's bounds at its own aspect ratio,
 * centred and clipped to the bounds. Alpha, color filter and opacity pass straight through to the
 * wrapped drawable.
 */
package app.data;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class FitDrawable extends Drawable {

    public final Drawable drawable;

    public FitDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The inner bounds can reach past the outer ones, so the clip hides the cropped overflow.
        canvas.clipRect(getBounds());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(Rect bounds) {
        // Routed through the four-int overload so both entry points recompute the inner bounds.
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        RectF srcRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dstRect = new RectF(left, top, right, bottom);
        Matrix matrix = new Matrix();
        // Mapping the outer rect onto the intrinsic one with CENTER and then inverting gives a
        // cover scale: a 100x50 drawable in bounds 0,0,200,200 has forward scale 0.25 with a 25 px
        // shift, so the inner bounds become -100,0,300,200.
        matrix.setRectToRect(dstRect, srcRect, Matrix.ScaleToFit.CENTER);

        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapRect(srcRect);
        drawable.setBounds(Math.round(srcRect.left), Math.round(srcRect.top), Math.round(srcRect.right), Math.round(srcRect.bottom));

        // Stored last so getBounds returns the outer rect that draw clips to.
        super.setBounds(left, top, right, bottom);
    }
}
