/*
 * Extends the base web view so that showing or hiding its progress also shows or hides an optional
 * external progress widget. The hosting activity assigns that widget after inflation.
 */
package com.kuaishou.athena.common.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.kuaishou.athena.widget.CustomProgressView;
import com.velbeno.gifshow.webview.BaseWebView;

public class DefaultWebView extends BaseWebView {
    /**
     * WebViewActivity assigns this after findViewById. Until then it is null, and visibility
     * changes affect only the base view.
     */
    CustomProgressView progressView;

    public DefaultWebView(Context context) {
        this(context, (AttributeSet) null);
    }

    public DefaultWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setProgress(int i) {
        super.setProgress(i);
    }

    @Override
    public void setProgressVisibility(int visibility) {
        super.setProgressVisibility(visibility);
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
    }
}
