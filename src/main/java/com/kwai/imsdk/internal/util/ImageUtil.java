package com.kwai.imsdk.internal.util;

import android.graphics.BitmapFactory;

import java.io.File;

public final class ImageUtil {
    /** The image's width and height, without decoding its pixels. */
    public static BitmapFactory.Options decodeBounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }
}
