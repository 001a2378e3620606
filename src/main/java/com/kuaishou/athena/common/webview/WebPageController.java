/*
 * Handles the calls the web layer makes into its host page: it mirrors the page title onto the
 * activity and serves file-chooser requests with the image picker. Picked images go to
 * ImageCompressCallback and picker errors to ChooserFailureCallback. clearFileChooser answers a
 * pending chooser with null, trying the array callback first and the single-Uri callback
 * otherwise.
 */
package com.kuaishou.athena.common.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.widget.ImagePicker;
import com.velbeno.gifshow.webview.PageController;

public final class WebPageController implements PageController {
    private Context context;

    WebPageController(Context context) {
        this.context = context;
    }

    @Override
    public final void setPageTitle(CharSequence title) {
        // The title is applied only when the Context is a WebViewActivity, whose setTitle also
        // updates the title bar.
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).setTitle(title);
        }
    }

    @Override
    public final void clearFileChooser(ValueCallback<Uri[]> arrayCallback, ValueCallback<Uri> uriCallback) {
        if (arrayCallback != null) {
            arrayCallback.onReceiveValue(null);
        } else {
            uriCallback.onReceiveValue(null);
        }
    }

    @Override
    public final void showFileChooser(ValueCallback<Uri[]> arrayCallback, ValueCallback<Uri> uriCallback) {
        // With any other Context, the chooser request is left unanswered.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            new ImagePicker(activity).pickImage().subscribe(new ImageCompressCallback(this, activity, arrayCallback, uriCallback),
                new ChooserFailureCallback(arrayCallback, uriCallback));
        }
    }
}
