/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served. The stand-in
 * WeChat is installed and current; a request sent to it is answered as WeChat answers once its user
 * agrees: it opens the app's wxapi.WXEntryActivity with the answer, which handleIntent reads back.
 * A sign-in hands back the auth code "wx-" + user (the seeded back end knows "wx-1002"); a share
 * reports success. With user set to null the user backs out and WeChat answers ERR_USER_CANCEL.
 * The last request WeChat got is kept in received.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {
    /** The WeChat user on this device; null: the user cancels every request. */
    public static String user = "1002";
    /** The last request sent to WeChat. */
    public static BaseReq received;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override public boolean isWXAppInstalled() {
                return true;
            }

            @Override public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override public int getWXAppSupportAPI() {
                return 0x21020001;
            }

            @Override public boolean registerApp(String id) {
                return true;
            }

            @Override public boolean sendReq(BaseReq req) {
                received = req;
                String pkg = context.getPackageName();
                Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("_wxapi_command_type", req.getType())
                        .putExtra("_wxapi_baseresp_transaction", req.transaction)
                        .putExtra("_wxapi_baseresp_errcode",
                                user == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
                if (req instanceof SendAuth.Req && user != null) {
                    answer.putExtra("_wxapi_sendauth_resp_token", "wx-" + user)
                            .putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                }
                context.startActivity(answer);
                return true;
            }

            @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra("_wxapi_command_type", 0);
                BaseResp resp;
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                    resp = auth;
                } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
