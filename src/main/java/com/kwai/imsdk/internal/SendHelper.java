/*
 * Parses a string message's payload and lets the static sender filter decide whether the message
 * is accepted; sender must be assigned before the first call.
 */
package com.kwai.imsdk.internal;

import com.kwai.imsdk.MessageFilter;
import com.kwai.imsdk.message.StringMessage;

public final class SendHelper {

    public static MessageFilter sender;

    public static boolean sendMessage(final StringMessage message) {
        if (message.getData() != null) {
            message.parseData(message.getData());
        }

        return sender.test(message);
    }
}
