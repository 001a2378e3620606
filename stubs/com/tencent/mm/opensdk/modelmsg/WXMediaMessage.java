/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served: the shared
 * message, with its object (text or web page).
 */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public final class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    /** No WeChat app here shows the thumbnail, so it is not kept. */
    public final void setThumbImage(Bitmap bitmap) {
    }

    public interface IMediaObject {
    }
}
