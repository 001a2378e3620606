package com.kuaishou.athena.common.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.gifshow.webview.WebProxy;

public final class SchemeUrlHandler implements WebProxy {
    Context context;

    public SchemeUrlHandler(Context context) {
        this.context = context;
    }

    @Override
    public final boolean shouldOverride(String url) {
        boolean handled = false;
        if (url.startsWith("uget://")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.addCategory("android.intent.category.BROWSABLE");
            // The launch outcome is not checked: true is returned as soon as the launch has been
            // attempted.
            IntentLauncher.startActivitySafely(context, intent);
            handled = true;
        }
        return handled;
    }

    @Override
    public final String rewriteUrl(String url) {
        return url;
    }
}
