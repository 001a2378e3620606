/*
 * Serializes a last-message snapshot to a JSON string and back, with the content bytes as
 * unwrapped Base64 so they fit in a text column. toJson and fromJson rely on the same key names,
 * so renaming a key in one means renaming it in the other.
 */
package com.kwai.chat.sdk.internal.model.db;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/** A snapshot of a conversation's last message, kept as JSON in the lastContent column. */
public final class ConversationData {
    public long clientSeq;
    public String sender;
    public long seq;
    public long sendTime;
    public int msgType;
    public String text;
    public int readStatus;
    public byte[] content;
    public int extra;
    public int status;
    public long timestamp;
    public int subType;
    public String attachment;

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            // JSONObject.put drops a key whose value is null, so a null sender, text or content is
            // left out of the JSON, and fromJson reads each back as null.
            o.put("clientSeq", clientSeq).put("sender", sender).put("seq", seq).put("sendTime", sendTime)
                    .put("msgType", msgType).put("text", text).put("readStatus", readStatus).put("extra", extra)
                    .put("status", status).put("timestamp", timestamp)
                    .put("content", content != null ? Base64.encodeToString(content, Base64.NO_WRAP) : null);
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return o.toString();
    }

    /** null for empty or malformed JSON. */
    public static ConversationData fromJson(String json) {
        // A JSONException from empty or malformed text is caught and yields null. Missing numeric
        // keys read as 0 and missing strings as null.
        try {
            JSONObject o = new JSONObject(json);
            ConversationData d = new ConversationData();
            d.clientSeq = o.optLong("clientSeq");
            d.sender = o.optString("sender", null);
            d.seq = o.optLong("seq");
            d.sendTime = o.optLong("sendTime");
            d.msgType = o.optInt("msgType");
            d.text = o.optString("text", null);
            d.readStatus = o.optInt("readStatus");
            d.extra = o.optInt("extra");
            d.status = o.optInt("status");
            d.timestamp = o.optLong("timestamp");
            String content = o.optString("content", null);
            // NO_WRAP on both sides keeps the Base64 free of line breaks, so the decode matches
            // the encode in toJson.
            d.content = content != null ? Base64.decode(content, Base64.NO_WRAP) : null;
            return d;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
