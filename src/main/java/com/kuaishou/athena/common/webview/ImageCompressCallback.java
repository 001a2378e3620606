/*
 * Receives the image file picked for a WebView file chooser, compresses it on a background task
 * sized to the screen, and hands the result to the chooser callback the WebView supplied. The
 * Uri-array callback is used when it is non-null, and the single-Uri callback otherwise. If
 * compression fails, the original file's Uri is delivered instead, so a picked image still reaches
 * the page.
 */
package com.kuaishou.athena.common.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kwai.async.BackgroundTasks;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.ImageCompressUtils;

import java.io.File;

import io.reactivex.functions.Consumer;

final class ImageCompressCallback implements Consumer {
    private final BaseActivity activity;
    private final ValueCallback successCallback;
    private final ValueCallback failureCallback;
    private final WebPageController host;

    ImageCompressCallback(WebPageController host, BaseActivity activity, ValueCallback successCallback, ValueCallback failureCallback) {
        this.host = host;
        this.activity = activity;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public final void accept(Object object) {
        BaseActivity activity = this.activity;
        final ValueCallback arrayCallback = successCallback;
        final ValueCallback uriCallback = failureCallback;
        // The picker emits a File. Its absolute path is both the compression source and the
        // fallback delivered on failure.
        final String absolutePath = ((File) object).getAbsolutePath();
        ImageCompressUtils.Cache.prepare();
        // Target width and height come from the app-wide screen size, and output is written under
        // the app cache directory.
        ImageCompressUtils.CompressTask task = new ImageCompressUtils.CompressTask(activity, KwaiApp.cacheDir, absolutePath, DisplayUtil.getScreenWidth(KwaiApp.getInstance()), DisplayUtil.getScreenHeight(KwaiApp.getInstance()), 2097152);
        // Deliver the compressed file, or the original one if compression fails
        task.listener = new ImageCompressUtils.CompressListener() {
            @Override
            public final void onSuccess(String str) {
                if (arrayCallback != null) {
                    // A one-element array wraps the single result for the multi-file form of the
                    // callback.
                    arrayCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(str))});
                } else {
                    uriCallback.onReceiveValue(Uri.fromFile(new File(str)));
                }
            }

            @Override
            public final void onFailure() {
                if (arrayCallback != null) {
                    arrayCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(absolutePath))});
                } else {
                    uriCallback.onReceiveValue(Uri.fromFile(new File(absolutePath)));
                }
            }
        };
        // The listener is attached before execute, so it is in place when the background task
        // reports back.
        BackgroundTasks.execute(task);
    }
}
