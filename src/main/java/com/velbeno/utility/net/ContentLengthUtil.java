package com.velbeno.utility.net;

import java.net.HttpURLConnection;
import java.net.URL;

public final class ContentLengthUtil {
    private ContentLengthUtil() {
    }

    /**
     * The length that the server reports for url in answer to a HEAD request, -1 when it tells
     * none or cannot be reached within 3 s.
     */
    public static long getContentLength(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            return connection.getContentLengthLong();
        } catch (Exception e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
