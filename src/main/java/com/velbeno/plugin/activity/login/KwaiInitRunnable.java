/*
 * Prepares a Kwai login for KwaiSSOActivity by initialising the Kwai SDK with the application
 * instance, creating an API object, and requiring both an installed Kwai app and API support. When
 * both checks pass, KwaiLoginRunnable is posted to the UI thread to send the request. A failed
 * check throws IOException, whose message goes to ToastUtil.savePendingActivityToast before the
 * activity finishes; any other exception just finishes it.
 */
package com.velbeno.plugin.activity.login;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.KwaiAPIFactory;

import java.io.IOException;

final class KwaiInitRunnable implements Runnable {
    private final KwaiSSOActivity activity;

    /**
     * 初始化快手开放平台的appId，并在UI线程发送登录请求
     */
    @Override
    public final void run() {
        KwaiSSOActivity wrapper = this.activity;
        try {
            KwaiAPIFactory.init(KwaiApp.getInstance(), "YOUR_KWAI_APP_ID"); // 向快手注册AppId

            IKwaiAPI kwaiApi = KwaiAPIFactory.createKwaiAPI(); // 创建kwaiApi
            if (!kwaiApi.isKwaiAppInstalled()) { // 判断是否安装快手
                throw new IOException("未安装快手");
            }
            if (!kwaiApi.isKwaiAppSupportAPI()) { // 判断是否安装支持API的快手版本
                throw new IOException("不支持此快手版本");
            }
            wrapper.runOnUiThread(new KwaiLoginRunnable(wrapper, kwaiApi));
        } catch (IOException e) {
            ToastUtil.savePendingActivityToast(null, e.getMessage());
            wrapper.finish();
        } catch (Exception e) {
            wrapper.finish();
        }
    }

    KwaiInitRunnable(KwaiSSOActivity activity) {
        this.activity = activity;
    }
}
