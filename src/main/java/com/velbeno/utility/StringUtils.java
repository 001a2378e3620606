package com.velbeno.utility;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static CharSequence getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text;
    }

    /**
     * The text after the last dot of the last path segment, "" when it has none: "a/b.mp4" gives
     * "mp4".
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    public static boolean endsWithAny(String text, String[] suffixes) {
        for (String suffix : suffixes) {
            if (text.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A color such as "#ff8800"; 0 (transparent) when the text is no color.
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Milliseconds as minutes and seconds, "mm:ss": 65000 gives "01:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds as seconds with two decimals: 1500 gives "1.50".
     */
    public static String formatSeconds(long millis) {
        return String.format(Locale.US, "%.2f", millis / 1000f);
    }

    /**
     * Lower case by fixed rules (Locale.US).
     */
    public static String normalize(String text) {
        return text.toLowerCase(Locale.US);
    }
}
