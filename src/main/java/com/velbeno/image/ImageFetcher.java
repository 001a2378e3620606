/*
 * Loads a decoded image through Fresco's image pipeline and hands a BitmapDrawable, or null on
 * failure, to a DrawableCallback on the main thread. fetchImage starts a full fetch and subscribes
 * a BitmapDataSubscriber, whose methods run on the executor chosen there and post the callback
 * work to a main-looper Handler. The drawable wraps a rescaled bitmap built before the pipeline's
 * reference is closed. ResultCallback is only declared here and is used by the save classes.
 */
package com.velbeno.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;

public final class ImageFetcher {
  /**
   * Bridges pipeline events to the callback; each posted runnable checks callback for null before
   * acting.
   */
  static final class BitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final DrawableCallback callback;

    BitmapDataSubscriber(DrawableCallback callback) {
      this.callback = callback;
    }

    @Override
    public final void onCancellation(final DataSource<CloseableReference<CloseableImage>> dataSource) {
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          if (callback != null) {
            dataSource.close();
          }
        }
      });
    }

    @Override
    protected final void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
      // Unfinished intermediate results, and finished sources without a result, are ignored; only
      // the final result becomes a drawable.
      if (!dataSource.isFinished() || !dataSource.hasResult()) {
        return;
      }
      CloseableReference<CloseableImage> reference = dataSource.getResult();
      try {
        // checkState throws if the reference is null or closed; this exception and the class check
        // below skip the callback, but the finally still closes the reference.
        com.facebook.common.internal.Preconditions.checkState(CloseableReference.isValid(reference));
        CloseableImage image = reference.get();
        if (!(image instanceof CloseableStaticBitmap)){
          throw new UnsupportedOperationException("Unrecognized image class: " + image);
        }

        // scaleBitmap runs while the reference is still open, so the new bitmap it returns remains
        // usable after closeSafely below.
        final Drawable drawable = new BitmapDrawable(scaleBitmap(((CloseableStaticBitmap) image).getUnderlyingBitmap()));
        // postAtFrontOfQueue puts the delivery ahead of other queued main-thread messages, whereas
        // failure and cancellation use an ordinary post.
        mainHandler.postAtFrontOfQueue(new Runnable() {
          @Override
          public final void run() {
            if (callback != null) {
              callback.onDrawableLoaded(drawable);
            }
          }
        });
      } finally {
        CloseableReference.closeSafely(reference);
      }
    }

    @Override
    protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          if (callback != null) {
            callback.onDrawableLoaded(null);
          }
        }
      });
    }
  }

  /**
   * Returns a bitmap one pixel larger in each dimension, e.g. 100x50 becomes 101x51; if that
   * throws (Throwable also covers OutOfMemoryError) it falls back to half size, 50x25. Filtering
   * is off, so pixels are sampled by nearest neighbour.
   */
  static Bitmap scaleBitmap(Bitmap bitmap) {
    Bitmap scaledBitmap;
    try {
      scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + 1, bitmap.getHeight() + 1, false);
    } catch (Throwable e) {
      scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
    }
    return scaledBitmap;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static void fetchImage(ImageRequest request, DrawableCallback callback) {

    DataSource<CloseableReference<CloseableImage>> dataSource =
        Fresco.getImagePipeline()
            .fetchDecodedImage(request, null, ImageRequest.RequestLevel.FULL_FETCH);

    // On API 11 and later the subscriber runs on AsyncTask's shared thread pool; below that, the
    // inline executor runs it on whichever thread delivers the pipeline event.
    dataSource.subscribe(new BitmapDataSubscriber(callback),
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? AsyncTask.THREAD_POOL_EXECUTOR : new Executor() {
          @Override
          public final void execute(Runnable command) {
            command.run();
          }
        });
  }

  public interface ResultCallback {
    void onResult(boolean success);
  }
}
