/*
 * Shrinks an image file into a JPEG file and reports its path. CompressTask.run compresses on
 * whatever thread runs it, then posts the outcome to the main looper of its context. Decoding
 * borrows the one shared scratch buffer in Cache under the Cache class lock, which prepare() also
 * takes.
 */
package com.velbeno.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo to a JPEG that fits a size in pixels and in bytes.
 */
public final class ImageCompressUtils {
    private ImageCompressUtils() {
    }

    public interface CompressListener {
        void onSuccess(String path);

        void onFailure();
    }

    /**
     * The scratch buffer that decoding uses, made once by prepare().
     */
    public static final class Cache {
        /**
         * Shared by every decode; null until prepare() runs.
         */
        static byte[] buffer;

        /**
         * Takes the same class lock as decoding, and makes the buffer only once.
         */
        public static synchronized void prepare() {
            if (buffer == null) {
                buffer = new byte[16 * 1024];
            }
        }
    }

    /**
     * Decodes path at the largest power-of-two reduction that fits maxWidth x maxHeight, then
     * saves it into dir as a JPEG, lowering the quality from 90 in steps of 10 (down to 10) until
     * it takes at most maxBytes. The listener is told on context's main thread.
     */
    public static final class CompressTask implements Runnable {
        public CompressListener listener;
        private final Context context;
        private final File dir;
        private final String path;
        private final int maxWidth;
        private final int maxHeight;
        private final long maxBytes;

        public CompressTask(Context context, File dir, String path, int maxWidth, int maxHeight, long maxBytes) {
            this.context = context;
            this.dir = dir;
            this.path = path;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.maxBytes = maxBytes;
        }

        @Override
        public void run() {
            // Only the listener call moves to the main thread; the file work stays on the caller's
            // thread.
            final String result = compress();
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        // listener must be set before run; it is read on the main thread.
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure();
                    }
                }
            });
        }

        private String compress() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A bounds-only decode leaves these non-positive when the file is not a readable
            // image, which reports failure.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // For 4000x3000 with limits 1280x1280, sample 2 gives 2000x1500, which is still too
            // wide, so sample becomes 4, giving 1000x750.
            while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap;
            synchronized (Cache.class) {
                options.inTempStorage = Cache.buffer;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Each pass re-encodes the bitmap at quality 90, 80 ... 10; at 10 the loop stops even
            // if the output is still over maxBytes.
            while (out.size() > maxBytes && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            bitmap.recycle();
            // Named by the current millisecond inside dir.
            File file = new File(dir, "compressed_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    out.writeTo(stream);
                } finally {
                    // Closed even when writeTo throws; any IOException here yields null and so
                    // onFailure.
                    stream.close();
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
