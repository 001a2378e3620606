/*
 * Base for messages that carry a media resource: it keeps a remote url, a local file path and a
 * retry counter, and leaves the media key, url updates and the transfer itself to subclasses. Only
 * the first constructor sets these fields; the two conversion constructors leave url and localPath
 * null.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.db.ConversationData;
import com.kwai.imsdk.message.BaseMessage;

public abstract class MediaMessage extends BaseMessage {

    public int retryCount;

    protected String url;

    protected String localPath;

    public MediaMessage(final int messageType, String target,
                        final String url, final String localPath) {
        super(messageType, target);
        // The target is also stored as the name after being passed to the base constructor.
        this.name = target;
        this.retryCount = 0;
        this.url = url;
        this.localPath = localPath;
    }

    public MediaMessage(final ConversationData chatData) {
        super(chatData);
    }

    public MediaMessage(final ChatMessage chatMessage) {
        super(chatMessage);
    }

    public final String getUrl() {
        return this.url;
    }

    public abstract String getMediaKey();

    public abstract void setUrl(final String url);

    public abstract void startTransfer();

}
