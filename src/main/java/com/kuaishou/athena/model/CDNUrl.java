/*
 * Gson maps the cdn and url keys onto the two fields, and fromJson turns a JSON array of such
 * objects into a list. Two instances are equal when both strings match, with null matching only
 * null, and hashCode mixes the same two fields so it agrees with equals.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.kuaishou.athena.retrofit.GsonProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * One copy of a resource: the CDN that serves it and its URL.
 */
@Parcel
public class CDNUrl implements Serializable {
  @SerializedName("cdn")
  public String mCdn;
  @SerializedName("url")
  public String mUrl;

  public CDNUrl() {
  }

  public CDNUrl(String cdn, String url) {
    mCdn = cdn;
    mUrl = url;
  }

  public String getUrl() {
    return mUrl;
  }

  /**
   * Reads a list stored as JSON; empty or unreadable text gives an empty list.
   */
  public static List<CDNUrl> fromJson(String json) {
    List<CDNUrl> urls = null;
    try {
      // Gson returns null for null or empty text, and the return below turns that into an empty
      // list.
      urls = GsonProvider.skipAutoSyncGson.fromJson(json, new TypeToken<List<CDNUrl>>() { }.getType());
    } catch (RuntimeException ignored) {
    }
    return urls != null ? urls : new ArrayList<CDNUrl>();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof CDNUrl)) {
      return false;
    }
    CDNUrl other = (CDNUrl) obj;
    return eq(mCdn, other.mCdn) && eq(mUrl, other.mUrl);
  }

  private static boolean eq(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  @Override
  public int hashCode() {
    return (mCdn == null ? 0 : mCdn.hashCode()) * 31 + (mUrl == null ? 0 : mUrl.hashCode());
  }
}
