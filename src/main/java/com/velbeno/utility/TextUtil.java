package com.velbeno.utility;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * The MIME type that a file name's extension stands for, null when unknown.
     */
    public static String getMimeType(String fileName) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringUtils.getExtension(fileName).toLowerCase(Locale.ROOT));
    }
}
