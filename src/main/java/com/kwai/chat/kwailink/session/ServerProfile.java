/*
 * Host and port with a JSON form under the keys "host" and "port"; the JSON constructor reads a
 * missing host as null and a missing port as 0, and throws only for text that is not a JSON
 * object.
 */
package com.kwai.chat.kwailink.session;

import org.json.JSONException;
import org.json.JSONObject;

/** One link server address. */
public final class ServerProfile {
    public String host;
    public int port;

    public ServerProfile() {
    }

    public ServerProfile(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public ServerProfile(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        host = object.optString("host", null);
        port = object.optInt("port");
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("host", host);
            object.put("port", port);
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return object;
    }
}
