/*
 * a() adds four event fields to the superclass JSON, returning null if that JSON is null or a
 * JSONException occurs.
 */
package com.xiaomi.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class b extends d {
  public String a;
  public int b;
  public long c;
  public String d;

  @Override public final JSONObject a() {
    JSONObject result = null;
    try {
      JSONObject json = super.a();
      if (json != null) {
        // Field a goes under eventId, b under eventType, c under eventTime and d under
        // eventContent.
        json.put("eventId", a);
        json.put("eventType", b);
        json.put("eventTime", c);
        json.put("eventContent", d);
        result = json;
      }
    } catch (JSONException e) {
      com.xiaomi.channel.commonutils.b.c_2.a(e);
    }
    return result;
  }

  @Override public final String b() {
    return super.b();
  }
}
