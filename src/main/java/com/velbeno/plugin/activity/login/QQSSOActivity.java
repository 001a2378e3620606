/*
 * Gets a QQ access token. onCreate returns a still-valid session's token without any UI, and
 * otherwise starts the Tencent login with uiListener. onActivityResult first passes every reply to
 * the SDK and then parses request 5657 itself. A parse failure, error code or empty credential
 * launches WebAuthActivity as request 258. Parsed credentials are held in a LoginTask, run through
 * ActionRunnable behind a dialog, and read back by finishWithCredentials when the web flow
 * succeeds.
 */
package com.velbeno.plugin.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.utils.dialog.DialogAsyncTask;
import com.kuaishou.athena.utils.dialog.RunnableObservableMapper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galvivo.uget.R;
import com.velbeno.plugin.login.LoginTask;

import org.json.JSONObject;

public class QQSSOActivity extends FragmentActivity {

    static final String TAG = QQSSOActivity.class.getName();

    LoginTask loginHelper;

    Tencent tencent;
    /**
     * onComplete accepts either a JSONObject or a JSON string, and any failure while reading
     * access_token lands in the catch and cancels the screen.
     */
    private IUiListener uiListener = new IUiListener() {

        @Override
        public final void onComplete(Object response) {
            try {
                JSONObject json = (response instanceof JSONObject) ? ((JSONObject) response)
                        : ((response instanceof String) ? new JSONObject((String) response) : null);
                String token = json.getString("access_token");
                Intent intent = new Intent();
                intent.putExtra("token", token);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        @Override
        public final void onError(UiError error) {
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public final void onCancel() {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new LoginTask(this);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // A valid session with an empty token is logged out first, so the fresh login does not
        // reuse it.
        if (!tencent.isSessionValid()) {
            startSsoLogin();
        } else {
            String token = tencent.getAccessToken();
            if (TextUtils.isEmpty(token)) {
                tencent.logout(getApplicationContext());
                startSsoLogin();
            } else {
                Intent intent = new Intent();
                intent.putExtra("token", token);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void startSsoLogin() {
        // Requested permissions are passed as one comma-separated scope string.
        tencent.login(this,
                "get_simple_userinfo,get_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album,add_t,add_pic_t,get_idollist",
                uiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the SDK first so uiListener can fire, and the branches below read
        // the same Intent independently.
        tencent.handleLoginData(data, uiListener);
        // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED.
        if (5657 == requestCode) {
            if (resultCode == -1) {
                // A nonzero key_error_code, including a missing field read as 0 only when absent,
                // sends the user to the web login instead.
                if (data.getIntExtra("key_error_code", 0) != 0) {
                    startWebAuth();
                } else {
                    String accessToken;
                    String openId;
                    String expires;
                    try {
                        JSONObject json = new JSONObject(data.getStringExtra("key_response"));
                        accessToken = json.getString("access_token");
                        openId = json.getString("openid");
                        expires = json.getString("expires_in");
                    } catch (Throwable th) {
                        startWebAuth();
                        return;
                    }
                    // expires_in may be empty, but an empty token or openid falls back to the web
                    // login.
                    if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
                        startWebAuth();
                        return;
                    }
                    // The credentials go into loginHelper, which ActionRunnable receives and
                    // finishWithCredentials later reads.
                    loginHelper.hold(accessToken, openId, expires);
                    DialogAsyncTask.DialogTaskBuilder builder = DialogBuilders.createFragmentDialogBuilder(this);
                    builder.cancelListener = new QQCancelListener(this);
                    Runnable action = ActionRunnable.create(loginHelper);
                    // The dialog builder is wrapped in an Observable and flatMapped through
                    // RunnableObservableMapper with the action, while QQCancelListener and
                    // QQResultConsumer receive this activity to react to cancel and outcome.
                    io.reactivex.Observable.just(builder)
                            .flatMap(new RunnableObservableMapper(builder, action))
                            .subscribe(new QQResultConsumer(this));
                }
            } else if (resultCode == 0) {
                ToastUtil.showToast(R.string.canceled);
                // The cancel result carries an SSOCancelException under "exception" so the caller
                // can tell cancel from failure.
                setResult(RESULT_CANCELED, new Intent().putExtra("exception", new SSOCancelException()));
                finish();
            }
        } else if (258 == requestCode) {
            // result of the web login page
            if (resultCode == -1) {
                // A successful web login returns whatever token and openId loginHelper holds, and
                // any other code is passed through unchanged as this screen's result.
                finishWithCredentials();
            } else {
                setResult(resultCode);
                finish();
            }
        }
    }

    /**
     * The launching Intent is reused as the result, so any extras the caller supplied come back
     * alongside token and openId, and setIntent keeps getIntent consistent with it.
     */
    final void finishWithCredentials() {
        Intent intent = getIntent();
        intent.putExtra("token", loginHelper.getToken());
        intent.putExtra("openId", loginHelper.getOpenId());
        setIntent(intent);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void startWebAuth() {
        // The request code 258 matches the branch in onActivityResult that handles the web page's
        // reply.
        Intent intent = new Intent(this, WebAuthActivity.class);
        intent.setData(Uri.parse(new StringBuilder("uget://webauth/QQ").toString()));
        startActivityForResult(intent, 258);
    }
}
