package com.velbeno.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;

public final class ImageFetcher {
  /**
   * Takes the result of one fetch, turns it into a scaled BitmapDrawable and hands it to the
   * callback on the main thread.
   */
  static final class BitmapDataSubscriber extends com.facebook.datasource.a_2<com.facebook.common.references.a_2<com.facebook.imagepipeline.g.b>> {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final DrawableCallback callback;

    BitmapDataSubscriber(DrawableCallback callback) {
      this.callback = callback;
    }

    @Override
    public final void c(final com.facebook.datasource.b<com.facebook.common.references.a_2<com.facebook.imagepipeline.g.b>> dataSource) {
      // Posted to the main thread and does nothing when no callback was given.
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          if (callback != null) {
            dataSource.f();
          }
        }
      });
    }

    @Override
    protected final void d(com.facebook.datasource.b<com.facebook.common.references.a_2<com.facebook.imagepipeline.g.b>> dataSource) {
      // Returns unless both checks pass, so the callback gets nothing from this path.
      if (!dataSource.b() || !dataSource.c()) {
        return;
      }
      // The reference must be closed in the finally block on every path, including the throw
      // below.
      com.facebook.common.references.a_2<com.facebook.imagepipeline.g.b> reference = dataSource.d();
      try {
        com.facebook.common.internal.g.b(com.facebook.common.references.a_2.a(reference));
        com.facebook.imagepipeline.g.b image = reference.a();
        if (!(image instanceof com.facebook.imagepipeline.g.c_2)){
          // Any other image class throws here; the finally block still closes the reference.
          throw new UnsupportedOperationException("Unrecognized image class: " + image);
        }

        // The copy is made while the reference is still open, before the finally block releases
        // it.
        final Drawable drawable = new BitmapDrawable(scaleBitmap(((com.facebook.imagepipeline.g.c_2) image).a));
        // Success jumps ahead of other queued main-thread messages, while failure uses a plain
        // post.
        mainHandler.postAtFrontOfQueue(new Runnable() {
          @Override
          public final void run() {
            if (callback != null) {
              callback.onDrawableLoaded(drawable);
            }
          }
        });
      } finally {
        com.facebook.common.references.a_2.c(reference);
      }
    }

    @Override
    protected final void e(com.facebook.datasource.b<com.facebook.common.references.a_2<com.facebook.imagepipeline.g.b>> dataSource) {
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
   * Makes a copy one pixel larger in each direction, for example 100x80 to 101x81. If that throws
   * anything, including an Error, it retries at half size, 50x40.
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

    // Requests a full fetch, not a cache-only lookup.
    com.facebook.datasource.b<com.facebook.common.references.a_2<com.facebook.imagepipeline.g.b>> dataSource =
        com.facebook.drawee.a.a.b.c()
            .a(request, null, ImageRequest.RequestLevel.FULL_FETCH);

    // On SDK levels before Honeycomb the thread pool executor does not exist, so callbacks run
    // inline on whichever thread delivers them.
    dataSource.a(new BitmapDataSubscriber(callback),
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? AsyncTask.THREAD_POOL_EXECUTOR : new Executor() {
          @Override
          public final void execute(Runnable command) {
            command.run();
          }
        });
  }

  /**
   * Receives true only when BitmapSaveTask wrote the file.
   */
  public interface ResultCallback2 {
    void onResult(boolean success);
  }
}
