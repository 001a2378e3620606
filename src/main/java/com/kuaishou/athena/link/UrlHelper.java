package com.kuaishou.athena.link;

public final class UrlHelper {
  public static String buildUrl(String path) {
    // The path is appended as given, so it needs its own leading slash: "/a" gives the host
    // followed by "/a".
    // The "uget.server" setting (the back-end stand-in in stubs/) serves the pages when it is set.
    String server = System.getProperty("uget.server");
    return (server != null ? server.replaceAll("/$", "") : "https://www.h5host.example") + path;
  }
}
