/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served: WeChat's answer to
 * a request, carrying the request's transaction and an error code (0 when the user agreed).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
