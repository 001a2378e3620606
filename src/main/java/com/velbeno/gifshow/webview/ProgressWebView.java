package com.velbeno.gifshow.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its page load: setProgress receives the percentage loaded, and
 * setProgressVisibility is VISIBLE while a page loads and INVISIBLE once it has (PageWebViewClient).
 * Subclasses show both on a progress view of their own.
 */
public class ProgressWebView extends WebView {
    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
    }

    public void setProgressVisibility(int visibility) {
    }
}
