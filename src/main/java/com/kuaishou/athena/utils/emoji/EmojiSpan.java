/*
 * Draws an emoji drawable scaled so its height equals the paint's text height and reports the
 * paint's font metrics, so an emoji line is as tall as a plain text line.
 */
package com.kuaishou.athena.utils.emoji;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.kuaishou.athena.utils.span.DrawableSpan;

public final class EmojiSpan extends DrawableSpan {
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private short width = -1;
    private short height = -1;
    private float scale = 1;
    private Drawable drawable;

    public EmojiSpan(Drawable drawable, String source) {
        super(drawable, source);
        this.drawable = drawable;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The size is measured once, on first layout, with width -1 as the "not measured" mark.
        // Example: text height 40 and a 72x72 drawable give scale 0.556 and 40x40 bounds. A later
        // change of text size is not picked up.
        if (this.width < 0) {
            paint.getFontMetricsInt(fontMetrics);
            int txtHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent);
            scale = txtHeight * 1.f / drawable.getIntrinsicHeight();
            this.height = (short) (drawable.getIntrinsicHeight() * scale);
            this.width = (short) (drawable.getIntrinsicWidth() * scale);
            drawable.setBounds(0, 0, width, height);
        }
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }
        return width;
    }
}
