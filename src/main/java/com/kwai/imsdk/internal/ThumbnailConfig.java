/*
 * Holds a shared 420 by 420 thumbnail size as an implicitly static final constant.
 */
package com.kwai.imsdk.internal;

import android.graphics.Point;

public interface ThumbnailConfig {
    Point thumbnailSize = new Point(420, 420);
}
