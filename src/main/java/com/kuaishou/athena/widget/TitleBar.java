/*
 * Builds its four children in code inside a FrameLayout: a navigation icon at the start, a
 * single-line centred title, and a text button and an image button sharing the same end slot. The
 * icon and both buttons start hidden, and their setters show or hide them along with their
 * content. Layout attributes can set the button text and one text colour for both the title and
 * the button. setButtonClickListner gives its single listener to both end buttons.
 */
package com.kuaishou.athena.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A screen's title bar: navigation icon on the left (going back unless given another listener),
 * title in the middle, and on the right a text button or an image button sharing one listener.
 */
public class TitleBar extends FrameLayout {
    private final ImageView navIcon;
    private final TextView title;
    private final TextView button;
    private final ImageView imageButton;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels; used for the icon and image button squares, the button height, the bar's
        // minimum height, and a quarter of it (12dp) as the text button's side padding.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        navIcon = new ImageView(context);
        navIcon.setScaleType(ImageView.ScaleType.CENTER);
        navIcon.setVisibility(GONE);
        addView(navIcon, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        // Default for the icon: go back through the Activity. A context that only wraps an
        // Activity fails the instanceof check, so the click then does nothing;
        // setNavIconClickListener replaces this.
        setNavIconClickListener(view -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setSingleLine();
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(size / 4, 0, size / 4, 0);
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));
        imageButton = new ImageView(context);
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        imageButton.setVisibility(GONE);
        // Added after the text button, so when both are visible in the end slot the image button
        // draws on top.
        addView(imageButton, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        setMinimumHeight(size);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.galvivo.uget.R.styleable.TitleBar);
        // setButton also makes the button visible; without this attribute the button stays hidden.
        if (a.hasValue(com.galvivo.uget.R.styleable.TitleBar_titleButton)) {
            setButton(a.getString(com.galvivo.uget.R.styleable.TitleBar_titleButton));
        }
        // The same colour list goes to the title and the button, replacing the black set on the
        // title above.
        if (a.hasValue(com.galvivo.uget.R.styleable.TitleBar_android_textColor)) {
            title.setTextColor(a.getColorStateList(com.galvivo.uget.R.styleable.TitleBar_android_textColor));
            button.setTextColor(a.getColorStateList(com.galvivo.uget.R.styleable.TitleBar_android_textColor));
        }
        // The TypedArray must not be read after recycle.
        a.recycle();
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /**
     * 0 hides the icon.
     */
    public void setNavIcon(int resId) {
        navIcon.setImageResource(resId);
        // The image button setters below follow the same rule: 0 or null hides, anything else
        // shows.
        navIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setNavIconClickListener(OnClickListener listener) {
        navIcon.setOnClickListener(listener);
    }

    /**
     * Null hides the text button.
     */
    public void setButton(CharSequence text) {
        button.setText(text);
        // An empty string is not null, so it still shows an empty button.
        button.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setImageButton(int resId) {
        imageButton.setImageResource(resId);
        imageButton.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setImageButton(Drawable drawable) {
        imageButton.setImageDrawable(drawable);
        imageButton.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setButtonClickListner(OnClickListener listener) {
        button.setOnClickListener(listener);
        imageButton.setOnClickListener(listener);
    }

    /**
     * Tints the icons; null restores their colours.
     */
    public void setColorFilter(ColorFilter filter) {
        // Only the two image views are tinted; the title and text button keep their text colour.
        navIcon.setColorFilter(filter);
        imageButton.setColorFilter(filter);
    }

    /**
     * Shows the bar's own background, for when the content under it has scrolled away.
     */
    public void setShowInsetDecor(boolean show) {
        // Replaces any background set before, including one from the layout.
        setBackgroundColor(show ? Color.WHITE : Color.TRANSPARENT);
    }
}
