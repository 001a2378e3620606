/*
 * Runs Weibo authorization inside its own activity and reports the outcome as its activity result.
 * onCreate builds a LoginManager and an SsoHandler, then starts authorization with the inner
 * WeiboAuthListener, first trying to bind the Weibo client's remote SSO service and otherwise
 * passing the listener to handler.a. onActivityResult feeds returned results into that same
 * listener. The listener saves a valid token through saveWeiboLogin and finishes only while
 * resumed is true; otherwise onResume finishes once the shared accessToken field is set.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.ToastUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.b.g;
import com.sina.weibo.sdk.b_2;
import com.sina.weibo.sdk.exception.WeiboDialogException;
import com.sina.weibo.sdk.exception.WeiboException;
import com.galvivo.uget.R;
import com.velbeno.plugin.login.LoginManager;
import com.velbeno.utility.Log;

public class WeiboSSOActivity extends BaseActivity {
    private static final String TAG = WeiboSSOActivity.class.getName();

    private com.sina.weibo.sdk.auth.AuthInfo authInfo;
    private SsoHandler ssoHandler;
    /**
     * True between onResume and onPause; the listener checks it before finishing so the activity
     * is not finished while in the background.
     */
    boolean resumed;
    /**
     * Set by the listener's success path and cleared again when the token fails its a() check, so
     * onResume finishes only for an accepted token.
     */
    com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken;
    LoginManager authHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stays false unless bindService is called and succeeds; a false value sends the flow into
        // the fallback branch below.
        boolean bound = false;
        super.onCreate(savedInstanceState);

        authHelper = new LoginManager(this);
        authInfo = LoginManager.createAuthInfo(this);
        ssoHandler = new SsoHandler(this, authInfo);

        // 发起微博 SSO 授权，无法绑定客户端服务时回退到网页授权
        SsoHandler handler = ssoHandler;
        WeiboAuthListener listener = new WeiboAuthListener();
        // The type is fixed to ALL, so the WebOnly branch and the ssoOnly exception are never
        // reached here; only the bind attempt and its fallback to handler.a can run.
        SsoHandler.AuthType type = SsoHandler.AuthType.ALL;
        // onActivityResult compares the incoming request code against this stored value to
        // recognise the result of this flow.
        handler.d = 32973;
        handler.b_3 = listener;
        boolean ssoOnly = type == SsoHandler.AuthType.SsoOnly;
        if (type == SsoHandler.AuthType.WebOnly) {
            handler.a.a(listener);
        } else {
            Context applicationContext = handler.c.getApplicationContext();
            // Binding is tried only when handler.e is non-null and its a() check passes, and the
            // service intent is pinned to the package name held in e.a.
            if (handler.e != null && handler.e.a()) {
                String packageName = handler.e.a;
                Intent intent = new Intent("com.sina.weibo.remotessoservice");
                intent.setPackage(packageName);
                // BIND_AUTO_CREATE creates the service if needed; handler.g is the
                // ServiceConnection that receives the binding.
                bound = applicationContext.bindService(intent, handler.g, Context.BIND_AUTO_CREATE);
            }
            if (!bound) {
                if (ssoOnly) {
                    if (handler.b_3 != null) {
                        handler.b_3.a(new WeiboException("not install weibo client!!!!!"));
                    }
                } else {
                    handler.a.a(handler.b_3);
                }
            }
        }
        g.a(handler.c, handler.f.a).a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Covers a token that arrived while resumed was false: the listener skipped
        // finishWithSuccess then, so finishing happens here once the activity is visible again.
        if (accessToken != null) {
            finishWithSuccess();
        }
    }

    @Override
    protected void onPause() {
        // Cleared so that a token arriving after this point defers finishing to onResume.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ssoHandler != null) {
            // 处理 SSO 或网页授权返回的结果
            SsoHandler handler = ssoHandler;
            com.sina.weibo.sdk.c.d.a("requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
            // Two request codes are handled, the value onCreate stored in handler.d and 40000; any
            // other code produces no listener call.
            if (requestCode == handler.d) {
                if (resultCode == RESULT_OK) {
                    Activity authActivity = handler.c;
                    b_2.a_2 weiboInfo = handler.e;
                    boolean valid;
                    // This reduces to: when e is non-null and its b exceeds 10352, the result must
                    // carry _weibo_appPackage and _weibo_transaction and pass the a_2.a package
                    // check; with a null e, or b of 10352 or less, it is accepted as is.
                    if ((weiboInfo == null || weiboInfo.b > 10352) && weiboInfo != null) {
                        String appPackage;
                        if (data != null) {
                            appPackage = data.getStringExtra("_weibo_appPackage");
                        } else {
                            appPackage = null;
                        }
                        if (appPackage == null || data.getStringExtra("_weibo_transaction") == null
                                || !com.sina.weibo.sdk.a_2.a(authActivity, appPackage)) {
                            valid = false;
                        } else {
                            valid = true;
                        }
                    } else {
                        valid = true;
                    }
                    // An invalid result makes no listener call, so the activity is neither
                    // finished nor given a result here.
                    if (valid) {
                        // error falls back to error_type; access_denied and
                        // OAuthAccessDeniedException are reported as a user cancel, and any other
                        // value becomes a WeiboDialogException.
                        String error = data.getStringExtra("error");
                        if (error == null) {
                            error = data.getStringExtra("error_type");
                        }
                        if (error != null) {
                            if (!error.equals("access_denied")
                                    && !error.equals("OAuthAccessDeniedException")) {
                                String description = data.getStringExtra("error_description");
                                if (description != null) {
                                    // Example: error invalid_scope with description bad scope
                                    // yields the message invalid_scope:bad scope, and the
                                    // description is also passed on separately.
                                    error = error + ":" + description;
                                }
                                com.sina.weibo.sdk.c.d.a("Login failed: " + error);
                                handler.b_3.a(new WeiboDialogException(error, resultCode, description));
                            } else {
                                com.sina.weibo.sdk.c.d.a("Login canceled by user.");
                                handler.b_3.a();
                            }
                        } else {
                            // With no error extra the extras are parsed into a token; one passing
                            // its a() check is delivered as success, otherwise the listener is
                            // passed to handler.a.
                            Bundle extras = data.getExtras();
                            com.sina.weibo.sdk.auth.Oauth2AccessToken token = com.sina.weibo.sdk.auth.Oauth2AccessToken.a(extras);
                            if (token != null && token.a()) {
                                com.sina.weibo.sdk.c.d.a("Login Success!");
                                handler.b_3.a(extras);
                            } else {
                                com.sina.weibo.sdk.c.d.a("Failed to receive access token by SSO");
                                handler.a.a(handler.b_3);
                            }
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled result with data is reported as a WeiboDialogException built
                    // from error, error_code (default -1) and failing_url; without data it counts
                    // as a user cancel.
                    if (data != null) {
                        com.sina.weibo.sdk.c.d.a("Login failed: " + data.getStringExtra("error"));
                        handler.b_3.a(new WeiboDialogException(data.getStringExtra("error"),
                                data.getIntExtra("error_code", -1), data.getStringExtra("failing_url")));
                    } else {
                        com.sina.weibo.sdk.c.d.a("Login canceled by user.");
                        handler.b_3.a();
                    }
                }
            } else if (requestCode == 40000) {
                // For request 40000, RESULT_OK reports success only when the parsed token passes
                // a(); a token failing the check makes no listener call.
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    com.sina.weibo.sdk.auth.Oauth2AccessToken token = com.sina.weibo.sdk.auth.Oauth2AccessToken.a(extras);
                    if (token != null && token.a()) {
                        com.sina.weibo.sdk.c.d.a("Login Success!");
                        handler.b_3.a(extras);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    if (data != null) {
                        com.sina.weibo.sdk.c.d.a("Login failed: " + data.getStringExtra("error"));
                        String error = data.getStringExtra("error");
                        // The exception is raised only when error or error_type exists; its
                        // message comes from error alone and its detail from error_description,
                        // and data with neither extra makes no call.
                        if ((error == null ? data.getStringExtra("error_type") : error) != null) {
                            handler.b_3.a(new WeiboDialogException(data.getStringExtra("error"),
                                    data.getIntExtra("error_code", -1), data.getStringExtra("error_description")));
                        }
                    } else {
                        com.sina.weibo.sdk.c.d.a("Login canceled by user.");
                        handler.b_3.a();
                    }
                }
            }
        }
    }

    /**
     * 微博授权结果回调
     */
    class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

        /**
         * Success path: parses the bundle into the shared accessToken field; if the token passes
         * a(), its a, b and c values (c as a string) go to saveWeiboLogin and the activity
         * finishes only when resumed. Otherwise finishes with SSOLoginFailedException carrying the
         * bundle's code.
         */
        @Override
        public void a(Bundle values) {
            Log.i("TAG", "onComplete");
            accessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.a(values);
            if (accessToken.a()) {
                String uid = accessToken.b;
                String expires = String.valueOf(accessToken.c);
                // This local string shadows the field, so the field is reached through the outer
                // instance.
                String accessToken = WeiboSSOActivity.this.accessToken.a;
                String message = String.format("success:%s, %s", uid, expires);
                Log.i("TAG", message);
                authHelper.saveWeiboLogin(accessToken, uid, expires);
                if (resumed) {
                    finishWithSuccess();
                }
            } else {
                // Cleared so onResume does not finish with success for a token that failed its
                // check.
                accessToken = null;
                String code = values.getString("code");
                Log.i("TAG", "failed:" + code);

                finishWithError(new SSOLoginFailedException(code));
            }
        }

        /**
         * Cancel path, reached from onActivityResult for denied access or a missing result: shows
         * the canceled toast, returns RESULT_CANCELED with an SSOCancelException in the exception
         * extra, then finishes, the same shape QQCancelListener produces.
         */
        @Override
        public void a() {
            Log.i("TAG", "onCancel");
            ToastUtil.showToast(R.string.canceled);
            setResult(Activity.RESULT_CANCELED, new Intent().putExtra("exception", new SSOCancelException()));
            finish();
        }

        /**
         * Every WeiboException passed to the listener, including the WeiboDialogException
         * instances built in onActivityResult, ends through finishWithError.
         */
        @Override
        public void a(WeiboException e) {
            Log.w("TAG", "onWeiboException", e);
            finishWithError(e);
        }
    }

    /**
     * Called by the listener and by onResume; RESULT_OK carries no data because the token was
     * already handed to saveWeiboLogin before accessToken could be non-null.
     */
    final void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Throwable is Serializable, so the error travels in the exception extra;
     * SSOLoginFailedException and WeiboException both end here after the failure toast.
     */
    final void finishWithError(Throwable error) {
        ToastUtil.showToast("登录失败");
        setResult(RESULT_CANCELED, new Intent().putExtra("exception", error));
        finish();
    }
}
