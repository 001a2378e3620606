package com.kuaishou.athena.link;

public final class UrlHelper {
  public static String buildUrl(String path) {
    // The path is appended as given, so it needs its own leading slash: "/a" gives the host
    // followed by "/a".
    return "https://www.h5host.example" + path;
  }
}
