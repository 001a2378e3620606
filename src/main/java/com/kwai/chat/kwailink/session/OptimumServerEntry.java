/*
 * Holds a list of server profiles with a timestamp and converts it to and from JSON under the keys
 * "timestamp" and "servers", each server stored as a nested object.
 */
package com.kwai.chat.kwailink.session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The best servers found on one network, and when they were found. */
public final class OptimumServerEntry {
    public List<ServerProfile> serverProfiles = new ArrayList<>();
    private long timestamp;

    public OptimumServerEntry() {
    }

    public OptimumServerEntry(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        timestamp = object.optLong("timestamp");
        JSONArray array = object.optJSONArray("servers");
        // A missing servers array leaves the list empty and a missing timestamp reads as 0;
        // getString turns each nested object back into JSON text, which the ServerProfile
        // constructor parses again.
        for (int i = 0; array != null && i < array.length(); i++) {
            serverProfiles.add(new ServerProfile(array.getString(i)));
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (ServerProfile profile : serverProfiles) {
            array.put(profile.toJson());
        }
        try {
            object.put("timestamp", timestamp);
            object.put("servers", array);
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return object;
    }
}
