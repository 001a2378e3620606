/*
 * Hosts a single web page whose URL arrives as the launching Intent's data, with Intent extras
 * choosing title bar visibility, immersive window setup and swipe-back. onCreate reads swipe-back
 * first, inflates the layout, sets up the window and title bar, links the progress view to the web
 * view, and loads the URL. The static openers and WebViewBuilder build that Intent, each appending
 * a tstmp query parameter with the current time. The immersive opener and the builder also append
 * the status bar height in dp.
 */
package com.kuaishou.athena.common.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kuaishou.athena.widget.CustomProgressView;
import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;
import com.velbeno.gifshow.webview.BaseWebView;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.LocaleUtils;

public class WebViewActivity extends SwipeBackActivity {
    /**
     * Defaults to true; onCreate overwrites it from the extra, which also defaults to true when it
     * is absent.
     */
    private boolean swipeBackEnabled = true;

    @Override
    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    private TitleBar titleBar;
    protected DefaultWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so any isSwipeBackEnabled call made during the
        // superclass's setup already sees the Intent's value.
        swipeBackEnabled = getIntent().getBooleanExtra("extra_swipeback", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        boolean hideTitle = !shouldShowTitleBar();
        boolean immersion = getIntent().getBooleanExtra("extra_immersion", true);
        // Window setup is skipped only when the title is hidden and immersion is off. For example,
        // openUrl (title shown, immersion off) still runs it, while a builder with hideTitle true
        // and immersion false skips it.
        if (!hideTitle || immersion) {
            ActivityUtils.setupWindow(this);
            ActivityUtils.setupStatusBar(this);
        }

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setNavIconClickListener(new ToolbarNavClickListener(this));
        }
        if (hideTitle && titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }

        CustomProgressView progressView = (CustomProgressView) findViewById(R.id.custom_progress_view);
        webView = (DefaultWebView) findViewById(R.id.webview);
        // Links the external progress bar so that DefaultWebView's visibility changes also apply
        // to it.
        webView.progressView = progressView;

        if (titleBar != null) {
            // This shows the activity's current title; titles reported later by the page arrive
            // through setTitle.
            titleBar.setTitle(getTitle());
        }

        webView.loadUrl(getUrl());
    }

    protected boolean shouldShowTitleBar() {
        // A missing extra hides the title bar; it shows only when a launcher sets extra_hide_title
        // to false.
        return !getIntent().getBooleanExtra("extra_hide_title", true);
    }

    final void goBackOrExit() {
        // Back walks the web history first; only an empty history falls through to the activity's
        // own back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity itself, and the field is cleared so the
        // activity no longer references it.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public String getUrl() {
        // With no Intent data, the page URL is the empty string.
        return getIntent().getData() == null ? "" : getIntent().getData().toString();
    }

    final BaseWebView getWebView() {
        return webView;
    }

    public final void reloadPage() {
        webView.reload();
    }

    public static void openUrl(Context context, String url) {
        Intent instance = new Intent(context, WebViewActivity.class);
        // The current time is appended as tstmp; a URL that already has a query keeps it and gains
        // this one extra parameter.
        instance.setData(Uri.parse(url).buildUpon().appendQueryParameter("tstmp", String.valueOf(LocaleUtils.currentTimeMillis())).build());
        instance.putExtra("extra_hide_title", false);
        instance.putExtra("extra_immersion", false);
        IntentLauncher.startActivitySafely(context, instance);
    }

    public static void openUrlImmersive(Context context, String url) {
        Intent instance = new Intent(context, WebViewActivity.class);

        int statusBarHeight = 0;
        // Before KitKat the height stays 0, and that is what gets converted and sent as statusbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = ActivityUtils.getStatusBarHeight(KwaiApp.getInstance());
        }
        instance.setData(Uri.parse(url).buildUpon()
            .appendQueryParameter("tstmp", String.valueOf(LocaleUtils.currentTimeMillis()))
            .appendQueryParameter("statusbar", String.valueOf(DisplayUtil.pxToDp(KwaiApp.getInstance(), statusBarHeight)))
            .build());
        instance.putExtra("extra_hide_title", true);
        instance.putExtra("extra_immersion", true);
        IntentLauncher.startActivitySafely(context, instance);
    }


    /**
     * Collects the title, immersion and swipe-back choices as public fields before open. Unlike
     * the static openers, it also writes extra_swipeback and appends statusbar whatever the title
     * setting.
     */
    public final static class WebViewBuilder {
        Context context;
        String url;

        public boolean hideTitle = false;
        public boolean immersion = false;
        public boolean swipeBack = true;

        /**
         * Package-private, so callers outside the package obtain one through newBuilder.
         */
        WebViewBuilder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public final void open() {
            Intent intent = new Intent(context, WebViewActivity.class);
            int statusBarHeight = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBarHeight = ActivityUtils.getStatusBarHeight(KwaiApp.getInstance());
            }
            intent.setData(Uri.parse(url).buildUpon()
                .appendQueryParameter("tstmp", String.valueOf(LocaleUtils.currentTimeMillis()))
                .appendQueryParameter("statusbar", String.valueOf(DisplayUtil.pxToDp(KwaiApp.getInstance(), statusBarHeight)))
                .build());
            intent.putExtra("extra_hide_title", hideTitle);
            intent.putExtra("extra_immersion", immersion);
            intent.putExtra("extra_swipeback", swipeBack);
            IntentLauncher.startActivitySafely(context, intent);
        }
    }

    public static WebViewBuilder newBuilder(Context context, String url) {
        return new WebViewBuilder(context, url);
    }
}
