/*
 * Provides lazily compiled, case-insensitive patterns that recognise image and video file names by
 * their extension.
 */
package com.kuaishou.athena.business.im.chattask;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class MediaTypePatterns {
    public static Pattern imagePattern;
    public static Pattern videoPattern;
    private static Map<String, String> patternCache = new HashMap<>();

    public static Pattern getImagePattern() {
        // Built on the first call and then reused. For example, "IMG_1.JPG" and "a.jpeg" match,
        // while "a.jpg.txt" does not, because the extension must end the string.
        if (imagePattern == null) {
            imagePattern = Pattern.compile(".*\\.(jpe?g|png|gif|bmp|webp)$", Pattern.CASE_INSENSITIVE);
        }
        return imagePattern;
    }

    public static Pattern getVideoPattern() {
        if (videoPattern == null) {
            videoPattern = Pattern.compile(".*\\.(asf|avi|avs|flv|m4v|mkv|mov|mp4|mpeg|wmv)$", Pattern.CASE_INSENSITIVE);
        }
        return videoPattern;
    }
}
