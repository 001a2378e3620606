/*
 * Drawable that fills a triangle spanning its bounds in the app's primary color. The path is
 * rebuilt on each bounds change, and draw only fills it. TutorialPopups uses it as the bubble's
 * arrow.
 */
package com.kuaishou.athena.widget.guide;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.kuaishou.athena.KwaiApp;
import com.galvivo.uget.R;

public final class TriangleDrawable extends Drawable {
    Paint paint;
    Path path = new Path();
    /**
     * When true, the base runs along the bottom edge and the apex sits at the top center; when
     * false, the base runs along the top and the apex sits at the bottom center.
     */
    boolean pointsDown = false;

    public TriangleDrawable(boolean pointsDown) {
        this.pointsDown = pointsDown;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the slanted edges.
        this.paint = new Paint(1);
        this.paint.setColor(KwaiApp.getInstance().getResources().getColor(R.color.primary_color));
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.path.reset();
        if (this.pointsDown) {
            this.path.moveTo((float) rect.left, (float) rect.bottom);
            this.path.lineTo((float) rect.right, (float) rect.bottom);
            this.path.lineTo(rect.exactCenterX(), (float) rect.top);
            this.path.close();
            return;
        }
        this.path.moveTo((float) rect.left, (float) rect.top);
        this.path.lineTo(rect.exactCenterX(), (float) rect.bottom);
        this.path.lineTo((float) rect.right, (float) rect.top);
        this.path.close();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the area outside the triangle stays transparent.
        return -3;
    }
}
