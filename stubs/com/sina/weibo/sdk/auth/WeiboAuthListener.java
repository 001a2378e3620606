/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: the answer of a Weibo
 * sign-in. a(Bundle): the user agreed (the bundle holds access_token, uid, expires_in); a(): the
 * user cancelled; a(WeiboException): it failed.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void a(Bundle values);

    void a();

    void a(WeiboException e);
}
