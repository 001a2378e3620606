/*
 * a() adds code and two performance fields to the superclass JSON, returning null if that JSON is
 * null or a JSONException occurs.
 */
package com.xiaomi.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class c_2 extends d {
  public int a;
  /**
   * b and c default to -1 until they are set.
   */
  public long b = -1L;
  public long c = -1L;

  @Override public final JSONObject a() {
    JSONObject result = null;
    try {
      JSONObject json = super.a();
      if (json != null) {
        json.put("code", a);
        json.put("perfCounts", b);
        json.put("perfLatencies", c);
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
