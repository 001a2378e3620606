/*
 * Holds the fields that all report events share, apn, isp, creation time and whether the event was
 * logged, while subclasses name the event and turn their own data to and from JSON. toJsonObject
 * puts the shared fields under the event name as action, and subclasses may extend it.
 */
package com.kwai.opensdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored event of the SDK's usage report: the common fields, and the event's own data as JSON
 * (ext_data in the kwai_report table).
 */
abstract class ReportData {
    private String apn;
    private String isp;
    /**
     * Defaults to the wall-clock time in ms when the object is created, until setTimestamp
     * replaces it.
     */
    private long timestamp = System.currentTimeMillis();
    private boolean logged;

    abstract String getEventName();

    abstract boolean parseFromJson(String json);

    abstract String toJsonString();

    JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("action", getEventName());
            object.put("timestamp", timestamp);
            // A null apn or isp makes put drop the key, so that field is missing from the JSON.
            object.put("apn", apn);
            object.put("isp", isp);
        } catch (JSONException e) {
            SdkUtils.logError("OpenReportData", e.getMessage());
        }
        return object;
    }

    final String getApn() {
        return apn;
    }

    final void setApn(String apn) {
        this.apn = apn;
    }

    final String getIsp() {
        return isp;
    }

    final void setIsp(String isp) {
        this.isp = isp;
    }

    final long getTimestamp() {
        return timestamp;
    }

    final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    final boolean isLogged() {
        return logged;
    }

    final void setLogged(boolean logged) {
        this.logged = logged;
    }
}
