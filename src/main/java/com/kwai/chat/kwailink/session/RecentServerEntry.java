/*
 * Keeps one server profile with a timestamp as JSON; unlike the optimum entry, the profile is
 * stored as a JSON string inside the object rather than as a nested object.
 */
package com.kwai.chat.kwailink.session;

import org.json.JSONException;
import org.json.JSONObject;

/** The server last connected to on one network, and when. */
public final class RecentServerEntry {
    public ServerProfile serverProfile;
    private long timestamp;

    public RecentServerEntry() {
    }

    public RecentServerEntry(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        timestamp = object.optLong("timestamp");
        // With no "server" key the profile is null, which is also what a null profile writes,
        // since put with null leaves the key out.
        String server = object.optString("server", null);
        serverProfile = server != null ? new ServerProfile(server) : null;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("timestamp", timestamp);
            object.put("server", serverProfile != null ? serverProfile.toJson().toString() : null);
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return object;
    }
}
