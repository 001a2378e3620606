/*
 * Drawable that gets its bitmap from obtainBitmap on the first draw, keeps it for later draws, and
 * draws through a filtering paint whose alpha and color filter the setters set.
 */
package com.velbeno.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap that is obtained only when the drawable is first drawn.
 */
public abstract class LazyBitmapDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public abstract Bitmap obtainBitmap();

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            bitmap = obtainBitmap();
        }
        // A null source rect takes the whole bitmap, stretched to fill the bounds.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
