/*
 * Holds a conversation's maxSeq and readSeq, plus whether its read ack went out, and round-trips
 * them through a JSON string. The keys are target, targetType, maxSeq, readSeq and readAckSuccess,
 * and the constructor and toJSONString must use the same ones.
 */
package com.kwai.chat.sdk.internal.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** How far a conversation goes (maxSeq) and how far it has been read, kept as JSON. */
public final class MsgSeqInfo {
    private String target;
    private int targetType;
    private long maxSeq;
    private long readSeq;
    /**
     * Starts true, matching the JSON default below, so only an explicitly stored false ever sets
     * it from JSON.
     */
    private boolean sendReadAckSuccess = true;

    public MsgSeqInfo(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * Missing numeric keys read as 0 and a missing target as null, while a missing readAckSuccess
     * gives true like the field default.
     */
    public MsgSeqInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            target = o.optString("target", null);
            targetType = o.optInt("targetType");
            maxSeq = o.optLong("maxSeq");
            readSeq = o.optLong("readSeq");
            sendReadAckSuccess = o.optBoolean("readAckSuccess", true);
        } catch (JSONException e) {
            // left unset, so isValid() is false
        }
    }

    public String getTarget() { return target; }
    public int getTargetType() { return targetType; }
    public long getMaxSeq() { return maxSeq; }
    public void setMaxSeq(long maxSeq) { this.maxSeq = maxSeq; }
    public long getReadSeq() { return readSeq; }
    public void setReadSeq(long readSeq) { this.readSeq = readSeq; }
    public boolean isSendReadAckSuccess() { return sendReadAckSuccess; }
    public void setSendReadAckSuccess(boolean success) { this.sendReadAckSuccess = success; }

    /**
     * Only target is checked, so a record whose seqs are both 0 still counts as valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(target);
    }

    public String toJSONString() {
        JSONObject o = new JSONObject();
        try {
            // JSONObject.put drops a key whose value is null, so a record without a target
            // serializes without that key and parses back with target null.
            o.put("target", target).put("targetType", targetType).put("maxSeq", maxSeq).put("readSeq", readSeq)
                    .put("readAckSuccess", sendReadAckSuccess);
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return o.toString();
    }
}
