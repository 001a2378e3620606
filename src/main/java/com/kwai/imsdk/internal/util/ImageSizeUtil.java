package com.kwai.imsdk.internal.util;

import android.graphics.Point;

public final class ImageSizeUtil {
    /**
     * The size to show an image of width x height in: scaled down to fit maxWidth x maxHeight,
     * then up to at least minWidth x minHeight, keeping its aspect; unknown sizes give the minimum.
     */
    public static Point getDisplaySize(int width, int height, int maxWidth, int maxHeight, int minWidth, int minHeight) {
        if (width <= 0 || height <= 0) {
            return new Point(minWidth, minHeight);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        scale = Math.max(scale, Math.max((float) minWidth / width, (float) minHeight / height));
        return new Point(Math.min(maxWidth, Math.round(width * scale)), Math.min(maxHeight, Math.round(height * scale)));
    }
}
