/*
 * Callbacks a web page host implements to set the page title and to open or clear a file chooser.
 */
package com.velbeno.gifshow.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface PageController {
    void setPageTitle(CharSequence title);

    void showFileChooser(ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> fileUriCallback);

    void clearFileChooser(ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> fileUriCallback);
}
