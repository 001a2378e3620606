/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served: the calls the app
 * makes to WeChat (see WXAPIFactory for what the stand-in WeChat does).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
