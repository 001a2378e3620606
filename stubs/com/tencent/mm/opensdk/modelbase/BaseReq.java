/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served: a request to
 * WeChat, told apart by its command type.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
