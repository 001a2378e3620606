/*
 * Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry
 * here serves: only what widget/picker calls. It shows the custom layout over the decor view and
 * returns the set date or options; it draws no wheels.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {
    protected PickerOptions mPickerOptions;
    protected View contentView;
    private OnDismissListener onDismissListener;

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /** Adds the custom layout to the decor view, inflating it and handing it over the first time. */
    public void show() {
        if (contentView == null) {
            contentView = LayoutInflater.from(mPickerOptions.decorView.getContext())
                    .inflate(mPickerOptions.layoutRes, mPickerOptions.decorView, false);
            if (mPickerOptions.customListener != null) mPickerOptions.customListener.customLayout(contentView);
        }
        if (contentView.getParent() == null) mPickerOptions.decorView.addView(contentView);
    }

    public boolean isShowing() {
        return contentView != null && contentView.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) return;
        mPickerOptions.decorView.removeView(contentView);
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }
}
