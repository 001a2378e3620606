/*
 * Stand-in for the Xiaomi push client, which isn't served: the base of its statistics records
 * (com.xiaomi.a.a.b and c_2 in src/main/java add their fields): a() is the record as JSON, b()
 * its text.
 */
package com.xiaomi.a.a;

import org.json.JSONObject;

public abstract class d {
    public JSONObject a() {
        return new JSONObject();
    }

    public String b() {
        JSONObject json = a();
        return json == null ? null : json.toString();
    }
}
