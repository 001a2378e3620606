package com.kwai.kanas.interfaces;

/**
 * The signed-in user as log uploads name it.
 */
public interface UserInfo {
    String getUserId();

    /** Empty or null when signed out. */
    String getToken();

    /** The cookie that carries the token, with its "=". */
    String getTokenCookieKey();

    /** Null when unknown. */
    Location getLocation();

    final class Location {
        public double latitude;
        public double longitude;
    }
}
