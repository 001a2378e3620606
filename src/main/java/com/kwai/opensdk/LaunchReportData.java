/*
 * Launch event report that adds one integer, launch_mode, to the base ReportData and round-trips
 * it through JSON.
 */
package com.kwai.opensdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LaunchReportData extends ReportData {
    private int launchMode;

    @Override
    final String getEventName() {
        return "launch";
    }

    final void setLaunchMode(int i) {
        this.launchMode = i;
    }

    @Override
    final boolean parseFromJson(String str) {
        // Returns false for an empty string, for text that is not JSON, or when launch_mode is
        // missing or not an integer; the current mode is kept in those cases.
        if (!TextUtils.isEmpty(str)) {
            try {
                this.launchMode = new JSONObject(str).getInt("launch_mode");
                return true;
            } catch (JSONException e) {
                SdkUtils.logError("OpenReportData", e.getMessage());
            }
        }
        return false;
    }

    @Override
    final String toJsonString() {
        // Holds only launch_mode, unlike toJsonObject, which extends the base object; null is
        // returned if building the JSON fails.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("launch_mode", this.launchMode);
            return jSONObject.toString();
        } catch (JSONException e) {
            SdkUtils.logError("OpenReportData", e.getMessage());
            return null;
        }
    }

    @Override
    final JSONObject toJsonObject() {
        JSONObject toJsonObject = super.toJsonObject();
        try {
            toJsonObject.put("launch_mode", this.launchMode);
        } catch (JSONException e) {
            SdkUtils.logError("OpenReportData", e.getMessage());
        }
        return toJsonObject;
    }
}
