/*
 * Vertical bar of the # and A to Z labels that reports the label under the finger. onDraw splits
 * the height into equal slots, one per label. dispatchTouchEvent maps the touch y to a slot and
 * fires the listener only when the slot changes, then fires it with null when the touch ends or is
 * cancelled.
 */
package com.kuaishou.athena.widget.letterlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.utility.DisplayUtil;

public final class ListLetterBar extends View {
    private static String[] letters = new String[]{"#", "A", "B",
            "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};

    private Paint paint;
    private int selectedIndex = -1;
    private OnLetterChangedListener listener;

    public ListLetterBar(Context context) {
        super(context);
        initPaint(context);
    }

    public ListLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ListLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int middle = getWidth() / 2;
        // Example: a height of 540 gives 27 slots of 20 px and a target text size of 14.
        int letterHeight = getHeight() / letters.length;
        float textSize = letterHeight * 0.7f;
        // The text size can only shrink to fit the slot; it is never raised again.
        if (paint.getTextSize() >= textSize) {
            paint.setTextSize(textSize);
        }
        for (int i = 0; i < letters.length; i++) {
            float xPos = middle - paint.measureText(letters[i]) / 2;
            // y is the text baseline, placed at the bottom edge of slot i.
            float yPos = letterHeight * i + letterHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        final OnLetterChangedListener listener = this.listener;
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onLetterChanged(null);
                }
                selectedIndex = -1;
                invalidate();
                break;
            default:
                // Example: y 100 in a 540 px bar gives (100/540)*27 = 5, the label E; any result
                // outside 0..26 is ignored.
                int position = (int) ((event.getY() / getHeight()) * letters.length);
                if ((selectedIndex != position)
                        && (position >= 0) && (position < letters.length)) {
                    if (listener != null) {
                        listener.onLetterChanged(letters[position]);
                    }
                    selectedIndex = position;
                    invalidate();
                }
                break;
        }
        // Returning true keeps the whole gesture, moves included, coming to this view.
        return true;
    }

    final void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setTextSize(DisplayUtil.dpToPx(context, 10.0F));
        paint.setColor(Color.rgb(56, 111, 194));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
    }

    interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
