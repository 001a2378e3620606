/*
 * Reads an image file into a Bitmap and writes a Bitmap back out as JPEG.
 */
package com.kwai.imsdk.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {
    public static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Saves as JPEG at quality 90. */
    public static void save(Bitmap bitmap, String path) throws IOException {
        // try-with-resources closes the stream even when compress throws; a file already at path
        // is overwritten.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
