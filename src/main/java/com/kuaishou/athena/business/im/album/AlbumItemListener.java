/*
 * Callbacks for selecting, previewing within a screen rectangle, and long-pressing an album item
 * given as a BaseMessage.
 */
package com.kuaishou.athena.business.im.album;

import android.graphics.Rect;

import com.kwai.imsdk.message.BaseMessage;

public interface AlbumItemListener {
    void onItemSelected(BaseMessage mediaItem);

    void onItemPreview(BaseMessage mediaItem, Rect rect);

    void onItemLongPress(BaseMessage item);
}
