/*
 * Fresco postprocessor that redraws the decoded bitmap at a target size chosen by ResizeType.
 * process computes the output size, asks the pipeline's bitmap factory for a bitmap, draws the
 * source into it through a scaling matrix with filtering, and returns its own reference. The cache
 * key combines width, height and type, so differently sized outputs of one image are cached apart.
 */
package com.velbeno.image.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public final class ResizePostprocessor extends BasePostprocessor {

  private int width, height;
  private ResizeType type;

  public ResizePostprocessor(int width, int height, ResizeType type) {
    this.width = width;
    this.height = height;
    this.type = type;
  }

  /**
   * KEEP_WIDTH_HEIGHT stretches to exactly width by height; the two ratio modes keep the aspect
   * ratio and use the larger or smaller of the per-axis scales.
   */
  public enum ResizeType {
    USE_MAX_RATIO,
    USE_MIN_RATIO,
    KEEP_WIDTH_HEIGHT
  }

  @Override
  public final CacheKey getPostprocessorCacheKey() {
    return new SimpleCacheKey(width + "x" + height + "_" + type);
  }

  @Override
  public final CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
    int scaledWidth;
    int scaledHeight;
    if (type == ResizeType.KEEP_WIDTH_HEIGHT) {
      scaledWidth = width;
      scaledHeight = height;
    } else {
      int originalWidth = sourceBitmap.getWidth();
      int originalHeight = sourceBitmap.getHeight();
      // A non-positive target dimension gives scale 0 and leaves that axis unconstrained, so the
      // other axis alone sets the scale; for example, source 400x200 with target 100x0 gives
      // scaleX 0.25 and output 100x50.
      float scaleX = width > 0 ? width * 1f / originalWidth : 0f;
      float scaleY = height > 0 ? height * 1f / originalHeight : 0f;

      float scale;
      if (scaleX == 0 || scaleY == 0) {
        if (scaleX != 0) {
          scale = scaleX;
        } else if (scaleY != 0) {
          scale = scaleY;
        } else {
          throw new IllegalArgumentException("width and height can't all be null.");
        }
      } else {
        // With source 400x200 and target 100x100, scaleX is 0.25 and scaleY 0.5: USE_MAX_RATIO
        // gives 200x100, covering the target, and USE_MIN_RATIO gives 100x50, fitting inside it.
        scale = type == ResizeType.USE_MAX_RATIO ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
      }
      scaledWidth = (int) (originalWidth * scale);
      scaledHeight = (int) (originalHeight * scale);
    }

    CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(scaledWidth, scaledHeight, sourceBitmap.getConfig());

    Bitmap destBitmap = bitmapRef.get();
    // Recomputed from the truncated output size so the drawing fills the destination exactly.
    float scaleX = (float) scaledWidth / sourceBitmap.getWidth();
    float scaleY = (float) scaledHeight / sourceBitmap.getHeight();

    Paint paint;
    Matrix matrix = new Matrix();
    Canvas canvas = new Canvas();
    matrix.setScale(scaleX, scaleY);
    paint = new Paint();
    canvas.concat(matrix);
    paint.setFilterBitmap(true);
    if (!matrix.rectStaysRect()) {
      paint.setAntiAlias(true);
    }
    destBitmap.setDensity(sourceBitmap.getDensity());
    destBitmap.setHasAlpha(sourceBitmap.hasAlpha());

    canvas.setBitmap(destBitmap);
    canvas.drawBitmap(sourceBitmap, 0, 0, paint);
    canvas.setBitmap(null);
    try {
      // cloneOrNull gives the caller its own reference; the finally closes the local one, so the
      // bitmap is released only once the caller closes theirs.
      return CloseableReference.cloneOrNull(bitmapRef);
    } finally {
      CloseableReference.closeSafely(bitmapRef);
    }
  }
}
