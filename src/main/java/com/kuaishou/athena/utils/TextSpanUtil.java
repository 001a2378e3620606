/*
 * Holds a tag regex and a replacement span that draws a prepared StaticLayout inline. When the
 * text size changes, getSize copies the host paint's style into the layout's paint and rebuilds
 * the layout at its new desired width. draw renders that layout vertically centred in the line.
 */
package com.kuaishou.athena.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import java.util.regex.Pattern;

public final class TextSpanUtil {
    public static Pattern TAG_PATTERN = Pattern.compile("(@[^@\\(]+?)\\(O(\\d+)\\)");

    public static class WrappedLayoutSpan extends ReplacementSpan {

        /**
         * Replaced whenever getSize rebuilds it, so draw uses the layout sized last.
         */
        private StaticLayout layout;

        public WrappedLayoutSpan(StaticLayout layout) {
            this.layout = layout;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            // apply the style information from 'paint' to the layout's own paint
            TextPaint layoutPaint = layout.getPaint();
            // Text size is the only trigger: a typeface or scale change at the same size is not
            // copied.
            if (layoutPaint.getTextSize() != paint.getTextSize()) {
                layoutPaint.setTextSize(paint.getTextSize());
                if (paint instanceof TextPaint) {
                    final TextPaint textPaint = (TextPaint) paint;
                    layoutPaint.density = textPaint.density;
                }
                layoutPaint.setTextScaleX(paint.getTextScaleX());
                layoutPaint.setTextAlign(Paint.Align.LEFT);
                layoutPaint.setTypeface(paint.getTypeface());
                layoutPaint.setFakeBoldText(paint.isFakeBoldText());

                final float wantedWidth = StaticLayout.getDesiredWidth(layout.getText(), layoutPaint);
                // Rounded up to a whole pixel width, e.g. 52.3 becomes 53.
                final int desiredWidth = (int) Math.ceil(wantedWidth);
                if (desiredWidth != layout.getWidth()) {
                    // recreate the layout
                    final android.text.a_2 layoutBuilder = android.text.a_2.a(layout.getText(),
                            layout.getText().length(), layoutPaint, desiredWidth);
                    layoutBuilder.j = true;
                    StaticLayout newLayout;
                    // API 23 and later use StaticLayout.Builder; older levels fall back to the
                    // deprecated constructor with the same values.
                    if (Build.VERSION.SDK_INT >= 23) {
                        StaticLayout.Builder builder = StaticLayout.Builder.obtain(layoutBuilder.a, layoutBuilder.b,
                                layoutBuilder.c, layoutBuilder.d, layoutBuilder.e);
                        builder.setAlignment(layoutBuilder.f).setBreakStrategy(layoutBuilder.n)
                                .setIndents(layoutBuilder.p, layoutBuilder.q)
                                .setHyphenationFrequency(layoutBuilder.o).setTextDirection(layoutBuilder.g)
                                .setLineSpacing(layoutBuilder.i, layoutBuilder.h)
                                .setIncludePad(layoutBuilder.j).setEllipsizedWidth(layoutBuilder.k)
                                .setEllipsize(layoutBuilder.l).setMaxLines(layoutBuilder.m);
                        newLayout = builder.build();
                    } else {
                        newLayout = new StaticLayout(layoutBuilder.a, layoutBuilder.b, layoutBuilder.c,
                                layoutBuilder.d, layoutBuilder.e, layoutBuilder.f, layoutBuilder.g, layoutBuilder.h,
                                layoutBuilder.i, layoutBuilder.j, layoutBuilder.l, layoutBuilder.k, layoutBuilder.m);
                    }
                    // hand the builder back to its pool
                    android.text.a_2.r.a(layoutBuilder);
                    layout = newLayout;
                }
            }

            // The font metrics are left unchanged, so the span does not alter the line height.
            return layout.getWidth();
        }

        @Override
        public void draw(final Canvas canvas, final CharSequence text, final int start,
                         final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
            // save and restore confine the translation to this span's drawing.
            canvas.save();
            final int trans_y;
            // center the layout based on the line in which it is presented.
            if (layout.getHeight() < bottom - top) {
                // Example: top 0, bottom 40 and layout height 20 give an offset of (40 - 0 - 20) /
                // 2 + 0 = 10.
                trans_y = (bottom - top - layout.getHeight()) / 2 + top;
            } else {
                // A layout as tall as the line, or taller, starts at its top and may overflow
                // below.
                trans_y = top;
            }
            canvas.translate(x, trans_y);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
