/*
 * Decides whether an incoming string message carries a custom payload by parsing its non-empty
 * content as JSON into CustomMsgInfo. On success the message's index is set to the parsed integer
 * type, its payload to the parsed object, and true is returned. Empty content or a parse or cast
 * failure leaves the message untouched and returns false.
 */
package com.kuaishou.athena.business.im;

import com.google.gson.JsonParseException;
import com.kuaishou.athena.business.im.model.CustomMsgInfo;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kwai.imsdk.MessageFilter;
import com.kwai.imsdk.message.StringMessage;
import com.velbeno.utility.StringUtils;

public final class CustomMsgFilter implements MessageFilter {
    final ImManager manager;

    public CustomMsgFilter(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean test(StringMessage message) {
        String rawText = message.getContent();
        if (!StringUtils.isEmpty(rawText)) {
            CustomMsgInfo customMsgInfo;
            try {
                customMsgInfo = GsonProvider.skipAutoSyncGson.fromJson(rawText, CustomMsgInfo.class);
            } catch (JsonParseException | ClassCastException e) {
                return false;
            }
            // Gson can yield null, for example for the literal JSON null, and that case is
            // rejected like a parse failure.
            if (customMsgInfo != null) {
                message.index = customMsgInfo.getIntType();
                message.payload = customMsgInfo;
                return true;
            }
        }
        return false;
    }
}
