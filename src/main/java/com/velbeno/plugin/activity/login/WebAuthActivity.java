/*
 * A WebViewActivity screen that loads the page URL supplied by a ThirdPartyLogin helper and
 * screens every navigation through it. WebAuthViewClient passes each URL to handleRedirect: 0 lets
 * the WebView load it, 1 blocks it, and 2 marks the login as handled and starts a dialog-backed
 * WebAuthCallable task, after which all navigation is blocked. A failed load is retried once after
 * one second, and a second failure shows an error dialog that ends the screen with result 0.
 * WebAuthChromeClient mirrors load progress and replaces JavaScript alert and confirm with app
 * dialogs that complete the JsResult.
 */
package com.velbeno.plugin.activity.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.utils.dialog.DialogAsyncTask;
import com.kuaishou.athena.utils.dialog.TaskObservableMapper;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.dialog.DialogBuilder;
import com.galvivo.uget.R;
import com.velbeno.plugin.login.LoginBase;
import com.velbeno.plugin.login.LoginTask;
import com.velbeno.plugin.login.ThirdPartyLogin;
import com.velbeno.utility.Log;

public class WebAuthActivity extends WebViewActivity {
    /**
     * Created in onCreate and cast to ThirdPartyLogin by every callback below.
     */
    LoginBase authHelper;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        authHelper = new LoginTask(this);
        // Only a ThirdPartyLogin can supply the page URL and classify URLs, so any other handler
        // closes the screen.
        if (authHelper != null && authHelper instanceof ThirdPartyLogin) {
            // findViewById and webView are used only after super.onCreate has set up the
            // WebViewActivity base.
            super.onCreate(savedInstanceState);
            TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
            titleBar.setTitle("QQ登录");
            titleBar.setButton("刷新");
            titleBar.setButtonClickListner(new WebAuthClickListener(this));
            // Both clients are inner classes, so they share authHelper and webView with this
            // activity.
            webView.setWebViewClient(new WebAuthViewClient());
            webView.setWebChromeClient(new WebAuthChromeClient());
        } else {
            finish();
        }
    }

    @Override
    public final String getUrl() {
        // Relies on onCreate having confirmed that authHelper is a ThirdPartyLogin.
        return ((ThirdPartyLogin) authHelper).getAuthUrl();
    }

    final class WebAuthViewClient extends WebViewClient {
        final WebAuthActivity activity = WebAuthActivity.this;

        /**
         * Set once handleRedirect returns 2 in either callback, so startLoginFlow runs at most
         * once per client instance.
         */
        private boolean loginHandled = false;
        /**
         * Allows one automatic retry per client instance in total, not one per URL.
         */
        private boolean errorRetried = false;

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                webView.setProgressVisibility(View.GONE);
            } catch (Throwable t) {
            }
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler sslerrorhandler,
                                             SslError sslerror) {
            try {
                // Any SSL error cancels the load, so the page never continues past a certificate
                // error.
                sslerrorhandler.cancel();
            } catch (Throwable th) {
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Loads started by loadUrl do not pass through shouldOverrideUrlLoading, so
            // classifying here also covers them.
            if (!loginHandled) {
                try {
                    if (((ThirdPartyLogin) authHelper).handleRedirect(url) == 2) {
                        loginHandled = true;
                        startLoginFlow();
                    } else {
                        // Any code other than 2 only hides the progress indicator.
                        webView.setProgressVisibility(View.GONE);
                    }
                } catch (Throwable th) {
                }
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The first error reloads failingUrl after 1000 ms. A later error on any URL shows a
            // dialog whose OK button sets result 0, RESULT_CANCELED, and finishes.
            if (!errorRetried) {
                // retry the failed page once
                errorRetried = true;
                webView.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        try {
                            webView.loadUrl(failingUrl);
                        } catch (Throwable th) {
                            Log.e("@", th.getMessage(), th);
                        }
                    }
                }, 1000);
            } else {
                try {
                    webView.setProgressVisibility(View.GONE);
                } catch (Throwable t) {
                    Log.e("@", t.getMessage(), t);
                }
                DialogBuilder builder = DialogBuilders.createDialogBuilder(WebAuthActivity.this);
                builder.params.titleRes = R.string.error;
                builder.setMessage(description)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                setResult(0);
                                finish();
                            }
                        })
                        .show();
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (loginHandled) {
                return true;
            }
            try {
                // For example, a URL classified as 0 loads normally, 1 is swallowed, and 2 is
                // swallowed while the login task starts.
                switch (((ThirdPartyLogin) authHelper).handleRedirect(url)) {
                    case 0:
                        return false;
                    case 1:
                        return true;
                    case 2:
                        loginHandled = true;
                        startLoginFlow();
                        return true;
                    default:
                        break;
                }
            } catch (Throwable th) {
            }
            // An unknown code or a thrown exception falls back to the default WebViewClient
            // behaviour.
            return super.shouldOverrideUrlLoading(view, url);
        }

        private void startLoginFlow() {
            // The dialog builder gets WebAuthCancelListener, WebAuthCallable is run through
            // TaskObservableMapper, and WebAuthResultConsumer receives the outcome, each holding
            // this client.
            DialogAsyncTask.DialogTaskBuilder builder = DialogBuilders.createFragmentDialogBuilder((FragmentActivity) WebAuthActivity.this);
            builder.cancelListener = new WebAuthCancelListener(this);
            WebAuthCallable callable = new WebAuthCallable(this);
            io.reactivex.Observable.just(builder)
                    .flatMap(new TaskObservableMapper(builder, callable, null))
                    .subscribe(new WebAuthResultConsumer(this));
        }

        /**
         * Toasts success or failure according to isLoggedIn, hands any exception to ErrorToaster,
         * and always returns false.
         */
        final Boolean checkLoginResult() {
            try {
                if (((ThirdPartyLogin) authHelper).isLoggedIn()) {
                    ToastUtil.showToast("登录成功");
                } else {
                    ToastUtil.showToast("登录失败");
                }
            } catch (Throwable t) {
                ErrorToaster.handle(t);
            }
            return false;
        }
    }

    final class WebAuthChromeClient extends WebChromeClient {

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                // The WebView reports progress from 0 to 100, which is mirrored onto the
                // activity's progress display.
                webView.setProgress(newProgress);
            } catch (Throwable th) {
            }
        }

        @Override
        public final boolean onJsAlert(WebView view, String url, String message,
                                       final JsResult result) {
            // Returning true tells the WebView the app shows the dialog itself, and the OK and
            // cancel listeners each hold the same JsResult so either path completes it.
            DialogBuilders.createConfirmDialog(WebAuthActivity.this).setColoredMessage(message)
                    .setOkListener(new JsConfirmClickListener(result)).show()
                    .setOnCancelListener(new JsCancelListener(result));
            return true;
        }

        /**
         * These static helpers let the listener classes confirm or cancel a JsResult without an
         * activity reference.
         */
        static final void onAlertConfirm(JsResult result) {
            result.confirm();
        }

        static final void onAlertCancel(JsResult result) {
            result.cancel();
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message,
                                         final JsResult result) {
            // OK, Cancel and dismissal each get a listener holding the same JsResult.
            DialogBuilders.ConfirmDialogBuilder confirmBuilder =
                    DialogBuilders.createConfirmDialog(WebAuthActivity.this).setColoredMessage(message)
                            .setOkListener(new JsNegativeClickListener(result));
            JsPositiveClickListener cancelListener = new JsPositiveClickListener(result);
            confirmBuilder.builder.setNegativeButton(R.string.cancel, cancelListener);
            confirmBuilder.show().setOnCancelListener(new JsDismissListener(result));
            return true;
        }

        static final void onConfirmAccept(JsResult result) {
            result.confirm();
        }

        static final void onConfirmCancel(JsResult result) {
            result.cancel();
        }

        /**
         * Dismissing the dialog cancels the JsResult, the same as pressing Cancel.
         */
        static final void onCancelDialog(JsResult result) {
            result.cancel();
        }
    }
}
