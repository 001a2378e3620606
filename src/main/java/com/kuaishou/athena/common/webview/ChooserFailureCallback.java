/*
 * Ends a WebView file-chooser request with no file when image picking fails. It answers the
 * Uri-array callback if one is present and the single-Uri callback otherwise, and ignores the
 * error object it receives.
 */
package com.kuaishou.athena.common.webview;

import android.webkit.ValueCallback;

import io.reactivex.functions.Consumer;

final class ChooserFailureCallback implements Consumer {
    private final ValueCallback arrayCallback;
    private final ValueCallback uriCallback;

    ChooserFailureCallback(ValueCallback arrayCallback, ValueCallback uriCallback) {
        this.arrayCallback = arrayCallback;
        this.uriCallback = uriCallback;
    }

    @Override
    public final void accept(Object object) {
        ValueCallback successCallback = arrayCallback;
        ValueCallback failureCallback = uriCallback;
        if (successCallback != null) {
            // Passing null to the chooser callback tells the WebView that nothing was picked.
            successCallback.onReceiveValue(null);
        } else {
            failureCallback.onReceiveValue(null);
        }
    }
}
