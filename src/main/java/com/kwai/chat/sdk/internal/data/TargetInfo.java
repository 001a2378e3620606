package com.kwai.chat.sdk.internal.data;

import org.json.JSONException;
import org.json.JSONObject;

/** A conversation whose read ack still has to be sent, kept as JSON. */
public final class TargetInfo {
    private String target;
    private int targetType;

    public TargetInfo(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }

    public TargetInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            target = o.optString("target", null);
            targetType = o.optInt("targetType");
        } catch (JSONException e) {
            // left unset
        }
    }

    public String getTarget() { return target; }
    public int getTargetType() { return targetType; }

    public String toJSONString() {
        JSONObject o = new JSONObject();
        try {
            o.put("target", target).put("targetType", targetType);
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return o.toString();
    }
}
