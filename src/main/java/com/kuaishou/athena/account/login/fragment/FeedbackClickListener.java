/*
 * Title bar click handler that opens the feedback report page in WebViewActivity's immersive mode
 * from the hosting fragment's activity, with the relative path resolved by UrlHelper.buildUrl.
 */
package com.kuaishou.athena.account.login.fragment;

import android.view.View;

import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;

final class FeedbackClickListener implements View.OnClickListener {
    private final TitleBarFragment fragment;

    FeedbackClickListener(TitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity.openUrlImmersive(fragment.getActivity(), UrlHelper.buildUrl("/html/UGet/app/report/index.html?type=feedback"));
    }

}
