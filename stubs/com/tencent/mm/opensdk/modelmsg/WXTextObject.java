/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served: a text share.
 */
package com.tencent.mm.opensdk.modelmsg;

public final class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
