/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which isn't served. The stand-in QQ is
 * installed; it answers as QQ does once its user agrees, through the caller's IUiListener on the
 * main thread: a sign-in hands back the access token "qq-" + user with its openid and lifetime (and
 * keeps the session), a share reports completion. With user set to null the user backs out and the
 * listener gets onCancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The QQ user on this device; null: the user cancels every request. */
    public static String user = "1002";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private String accessToken;
    private long expiresAt;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void logout(Context context) {
        accessToken = null;
        expiresAt = 0;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final String who = user;
        if (who != null) {
            accessToken = "qq-" + who;
            expiresAt = System.currentTimeMillis() + 7776000000L;
        }
        main.post(() -> {
            if (who == null) {
                listener.onCancel();
                return;
            }
            try {
                listener.onComplete(new JSONObject().put("ret", 0).put("openid", "qq-openid-" + who)
                        .put("access_token", "qq-" + who).put("expires_in", "7776000"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return 0;
    }

    /** Answers arrive through the listener already; an activity result carries none here. */
    public boolean handleLoginData(Intent data, IUiListener listener) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    private static void share(final IUiListener listener) {
        final boolean agreed = user != null;
        main.post(() -> {
            if (agreed) {
                listener.onComplete(new JSONObject());
            } else {
                listener.onCancel();
            }
        });
    }
}
