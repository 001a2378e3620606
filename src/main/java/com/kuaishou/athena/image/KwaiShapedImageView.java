/*
 * Clips the drawn image to the alpha of a mask drawable. onDraw paints the image into an offscreen
 * layer, paints the mask into a second layer that is blended back with DST_IN, and so keeps image
 * pixels only where the mask is opaque.
 */
package com.kuaishou.athena.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * An image view cut to the shape of a mask drawable (a chat bubble): only the pixels the mask
 * covers are drawn.
 */
public class KwaiShapedImageView extends KwaiImageView {
    private final Paint maskPaint = new Paint();
    private Drawable mask;

    public KwaiShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the pixels already in the layer below, scaled by the alpha of what is drawn
        // on top.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMaskShape(int maskResId) {
        mask = getResources().getDrawable(maskResId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null) {
            super.onDraw(canvas);
            return;
        }
        // count is taken before both layers, so restoreToCount composites the mask layer onto the
        // image layer and then that result onto the view.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        // Bounds are set on every draw, so the mask follows size changes.
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(count);
    }
}
