/* Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk), which isn't served: a message. */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
