/*
 * Gets a WeChat authorization code. onCreate schedules a one-shot Timer that, 500 ms later,
 * switches to the UI thread. It checks that WeChat is installed, supported and registers, sends a
 * SendAuth.Req, and registers a callback with WXEntryActivity keyed by the request's transaction
 * string. The callback sets RESULT_OK with "code" or routes to cancelLogin or failLogin.
 * awaitingWeChat links the request to onResume, which treats a resume while still waiting as a
 * cancel, and suppressToast from the launching Intent gates every toast.
 */
package com.velbeno.plugin.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.kuaishou.athena.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvivo.uget.R;
import com.galvivo.uget.wxapi.WXEntryActivity;
import com.velbeno.plugin.login.WechatLogin;
import com.velbeno.utility.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class WeChatSSOActivity extends FragmentActivity {

    /**
     * True from just before the request is built until the callback runs, and read by onResume.
     */
    boolean awaitingWeChat;

    WechatLogin loginHelper;

    /**
     * When true, cancel, failure and send errors set a result without queuing any toast.
     */
    boolean suppressToast;

    /**
     * The timestamp string that keys the WXEntryActivity registration, and is kept so onResume can
     * unregister it.
     */
    String transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new WechatLogin(this);
        // The timer fires once and cancels itself, and the work is posted to the UI thread because
        // it calls activity methods.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public final void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {

                    @Override
                    public final void run() {
                        try {
                            // Any earlier login state is cleared before the new request.
                            loginHelper.clearLogin();
                            awaitingWeChat = true;
                            IWXAPI api = WXAPIFactory.createWXAPI(WeChatSSOActivity.this
                                .getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
                            // Each failed check throws an IOException whose message showError
                            // displays, and the catch then finishes with RESULT_CANCELED and the
                            // exception under "exception".
                            if (api.isWXAppInstalled()) {
                                if (api.isWXAppSupportAPI()) {
                                    if (!api.registerApp("YOUR_WECHAT_APP_ID")) {
                                        throw new IOException("连接微信失败");
                                    }
                                    SendAuth.Req request = new SendAuth.Req();
                                    // Current milliseconds make the transaction string, for
                                    // example "1700000000000", which is also the registration key.
                                    request.transaction = String.valueOf(System.currentTimeMillis());
                                    request.scope = "snsapi_userinfo";
                                    request.state = "uget_wechat_login";
                                    LoginResultCallback callback = new LoginResultCallback() {
                                        @Override
                                        public final void onLoginResult(LoginResult result) {
                                            awaitingWeChat = false;
                                            if (result.data instanceof SendAuth.Resp) {
                                                // Error code 0 is success, -2 and -4 are both
                                                // treated as cancel, and any other code fails with
                                                // the SDK's message.
                                                if (result.errorCode == 0) {
                                                    SendAuth.Resp resp = (SendAuth.Resp) result.data;
                                                    Intent intent = new Intent();
                                                    intent.putExtra("code", resp.code);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else if (result.errorCode == -2 ||
                                                           result.errorCode == -4) {
                                                    cancelLogin();
                                                } else {
                                                    failLogin(result.errorMessage);
                                                }
                                            } else {
                                                // A payload that is not a SendAuth.Resp fails with
                                                // an empty message, which failLogin replaces with
                                                // its fixed text.
                                                failLogin("");
                                            }
                                        }
                                    };
                                    // The callback is registered before sendReq so it already
                                    // exists when a reply comes back.
                                    WXEntryActivity.register(request.transaction, 0, "login", callback);
                                    api.sendReq(request);
                                    transaction = request.transaction;
                                    // Returning here skips the throws below, which sit after the
                                    // nested checks so each failed check reaches exactly one of
                                    // them.
                                    return;
                                }
                                throw new IOException("不支持此微信版本");
                            }
                            throw new IOException("未安装微信");
                        } catch (Exception e) {
                            Log.e("WechatSSO", "sendAuthReq", e);
                            boolean show = !suppressToast;
                            if (show) {
                                // The catch already runs on the UI thread, yet showError is posted
                                // again as a separate UI task.
                                runOnUiThread(() -> WeChatSSOActivity.showError(e));
                            }
                            setResult(RESULT_CANCELED, new Intent().putExtra("exception", e));
                            finish();
                        }
                    }
                });
            }
        }, 500);
        // Assigned after the 500 ms timer is scheduled, from the launching Intent's extra, which
        // defaults to false.
        suppressToast = getIntent().getBooleanExtra("suppressToast", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming while still waiting unregisters the callback, so a late reply is ignored, and
        // reports a cancel.
        if (awaitingWeChat) {
            WXEntryActivity.unregister(transaction);
            cancelLogin();
        }
    }

    /**
     * The toast is saved as pending because the activity finishes right after.
     */
    final void cancelLogin() {
        if (!suppressToast) {
            ToastUtil.savePendingActivityToast(null, getResources().getString(R.string.canceled));
        }
        setResult(RESULT_CANCELED, new Intent().putExtra("exception", new SSOCancelException()));
        finish();
    }

    /**
     * The exception keeps msg as given even when it is empty, and only the toast substitutes the
     * fixed fallback text.
     */
    final void failLogin(String msg) {
        if (!suppressToast) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.savePendingActivityToast(null, msg);
            } else {
                ToastUtil.savePendingActivityToast(null, "登录失败");
            }
        }
        setResult(RESULT_CANCELED, new Intent().putExtra("exception", new SSOLoginFailedException(msg)));
        finish();
    }

    /**
     * Static so the posted lambda needs no activity; an IOException shows its check-specific
     * message, and any other exception shows the fixed text.
     */
    static final void showError(Exception e) {
        if (e instanceof IOException) {
            ToastUtil.savePendingActivityToast(null, ((IOException) e).getMessage());
        } else {
            ToastUtil.savePendingActivityToast(null, "登录失败");
        }
    }
}
