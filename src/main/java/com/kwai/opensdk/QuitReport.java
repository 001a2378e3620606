/*
 * Keeps a quit event's foreground time as its one duration field, read from and written to its own
 * JSON, and adds that field to the common fields when the event goes out as one object.
 */
package com.kwai.opensdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app went to the background after duration ms in the foreground.
 */
final class QuitReport extends ReportData {
    private long duration;

    @Override
    final String getEventName() {
        return "quit";
    }

    final void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    final boolean parseFromJson(String json) {
        // Empty or null JSON, or JSON without a numeric duration, returns false and leaves
        // duration as it was.
        if (!TextUtils.isEmpty(json)) {
            try {
                duration = new JSONObject(json).getLong("duration");
                return true;
            } catch (JSONException e) {
                SdkUtils.logError("OpenReportData", e.getMessage());
            }
        }
        return false;
    }

    @Override
    final String toJsonString() {
        try {
            return new JSONObject().put("duration", duration).toString();
        } catch (JSONException e) {
            SdkUtils.logError("OpenReportData", e.getMessage());
            return null;
        }
    }

    @Override
    final JSONObject toJsonObject() {
        // Starts from the common fields so that action, timestamp, apn and isp sit beside
        // duration.
        JSONObject object = super.toJsonObject();
        try {
            object.put("duration", duration);
        } catch (JSONException e) {
            SdkUtils.logError("OpenReportData", e.getMessage());
        }
        return object;
    }
}
