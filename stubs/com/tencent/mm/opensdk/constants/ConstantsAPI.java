/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served: the command types
 * of requests and responses that the app's WXEntryActivity and the stand-in WXAPIFactory use.
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_GETMESSAGE_FROM_WX = 3;
    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
