/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which isn't served: the shared
 * message, with its object (text or web page).
 */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;
    public byte[] thumbData;

    /** Kept as JPEG in thumbData; no bitmap leaves it unset. */
    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            thumbData = out.toByteArray();
        }
    }

    public interface IMediaObject {
    }
}
