/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served: WeChat asking the
 * app to show content. The stand-in never sends it; WXEntryActivity only names it.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    public static class Req extends BaseReq {
        @Override public int getType() {
            return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
        }
    }
}
