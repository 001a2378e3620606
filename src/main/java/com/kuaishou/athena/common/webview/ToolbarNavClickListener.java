/*
 * Makes the title bar's navigation icon step back through the web view's history, or leave the
 * activity once no history is left.
 */
package com.kuaishou.athena.common.webview;

import android.view.View;

final class ToolbarNavClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    ToolbarNavClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.goBackOrExit();
    }
}
