/*
 * Decodes image files for the editor into ARGB_8888 bitmaps, GL textures or serialized AssetInfo
 * probes, sized to fit a bound on the shorter side (i) and one on the longer side (i2). The static
 * methods forward to the volatile sHandler, which starts as a DefaultImageLoader. The decode path
 * and the probe path both read the image bounds first and pass them to EditorSdk2Utils.fitOptions,
 * so both compute the same target size for a file. An unreadable file yields a blank 100x100
 * bitmap when decoding but a status-0 AssetInfo when probing.
 */
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.proto.EditorMessages;

import java.util.Locale;

public class AndroidPlatformImageLoader {
    /**
     * Volatile, so the static methods always use the handler most recently written from any
     * thread.
     */
    private static volatile ImageLoader sHandler = new DefaultImageLoader();

    public static final class DefaultImageLoader implements ImageLoader {
        @Override // com.kwai.video.editorsdk2.AndroidPlatformImageLoader.ImageLoader
        public final Bitmap decodeImage(String str, int i, int i2, boolean z) {
            // The bitmap from decodeFile is never null, because failures fall back to a blank
            // bitmap.
            return decodeFile(str, i, i2, z);
        }

        @Override // com.kwai.video.editorsdk2.AndroidPlatformImageLoader.ImageLoader
        public final long decodeToTexture(String str, int i, int i2, boolean z) {
            // Must run on a thread with a current GL context, since the GLES20 calls below act on
            // it. The texture name is returned widened to long, and nothing here deletes the
            // texture.
            Bitmap decodeFile = decodeFile(str, i, i2, z);
            int[] iArr = new int[1];
            // Generates one texture name, binds it, and sets its filtering and wrap parameters
            // before the upload.
            GLES20.glGenTextures(1, iArr, 0);
            GLES20.glBindTexture(3553, iArr[0]);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            // Uploads the bitmap as mip level 0. The bitmap is recycled right afterwards, since GL
            // keeps its own copy of the pixels.
            GLUtils.texImage2D(3553, 0, decodeFile, 0);
            decodeFile.recycle();
            // Unbinds the texture so later GL code on this context does not change it by accident.
            GLES20.glBindTexture(3553, 0);
            return (long) iArr[0];
        }

        /**
         * Reads the bounds first without allocating pixels, then decodes with a sample size, then
         * scales to the exact size chosen by fitOptions. Example with i=750, i2=2000 and a
         * 4000x3000 file: min 3000 and max 4000 give inSampleSize max(3000/750, 4000/2000) = 4.
         * BitmapFactory decodes 1000x750, and fitOptions also targets 1000x750, so no rescale
         * happens.
         */
        private static Bitmap decodeFile(String str, int i, int i2, boolean z) {
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            // A non-positive size means the bounds pass could not read the file, and the fallback
            // below then supplies a bitmap.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                bitmap = null;
            } else {
                // min and max are taken from the file's real size before fitOptions overwrites
                // outWidth and outHeight with the target.
                int min = Math.min(options.outWidth, options.outHeight);
                int max = Math.max(options.outWidth, options.outHeight);
                EditorSdk2Utils.fitOptions(options, i, i2, z);
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Integer division floors each ratio, so sampling does not shrink the image below
                // the bounds. BitmapFactory may lower the value further to a power of two.
                if (min > i || max > i2) {
                    decodeOptions.inSampleSize = Math.max(min / i, max / i2);
                }
                new StringBuilder("Decode ").append(str).append(", inSampleSize: ").append(decodeOptions.inSampleSize).append(", options out:").append(options.outWidth).append("x").append(options.outHeight).append(", expect: ").append(i).append("x").append(i2);
                Bitmap decodeFile = BitmapFactory.decodeFile(str, decodeOptions);
                // A null decode passes through to the fallback. A bitmap whose size differs from
                // the fitted size is rescaled to it with filtering.
                if (decodeFile == null || (decodeFile.getWidth() == options.outWidth && decodeFile.getHeight() == options.outHeight)) {
                    bitmap = decodeFile;
                } else {
                    new StringBuilder("Resize: ").append(str).append(" ").append(decodeFile.getWidth()).append("x").append(decodeFile.getHeight()).append(" to ").append(options.outWidth).append("x").append(options.outHeight);
                    bitmap = Bitmap.createScaledBitmap(decodeFile, options.outWidth, options.outHeight, true);
                }
            }
            // Any failure ends in a blank 100x100 ARGB_8888 bitmap instead of null, so callers and
            // the texture upload always receive a bitmap.
            if (bitmap == null) {
                new StringBuilder("loadImage (").append(str).append("), failed!");
                bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            }
            // A bitmap in any other config is drawn onto a new ARGB_8888 bitmap of the same size,
            // so every result has that config.
            if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                return bitmap;
            }
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(createBitmap).drawBitmap(bitmap, new Matrix(), null);
            return createBitmap;
        }

        @Override // com.kwai.video.editorsdk2.AndroidPlatformImageLoader.ImageLoader
        public final byte[] probeImageInfo(String str, int i, int i2, boolean z) {
            int i3;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            EditorSdk2Utils.fitOptions(options, i, i2, z);
            new StringBuilder("Probe ").append(str).append(",options out:").append(options.outWidth).append("x").append(options.outHeight).append(", expect: ").append(i).append("x").append(i2);
            // Rotation defaults to 0. It is read only for paths ending in .jpeg, .jpg or .png, in
            // any letter case.
            if (str == null || str.isEmpty()) {
                i3 = 0;
            } else {
                // Upper-casing with Locale.US keeps the comparison independent of the device
                // locale. A path with no dot splits into a single part and is skipped.
                String[] split = str.toUpperCase(Locale.US).split("\\.");
                i3 = 0;
                if (split.length > 1) {
                    String str2 = split[split.length - 1];
                    if ("JPEG".equals(str2) || "JPG".equals(str2) || "PNG".equals(str2)) {
                        try {
                            // Orientation values 6, 8 and 3 map to 90, 270 and 180 degrees. A
                            // missing tag (-1) or any other value leaves the rotation at 0.
                            int attributeInt = new ExifInterface(str).getAttributeInt("Orientation", -1);
                            if (attributeInt != -1) {
                                if (attributeInt == 6) {
                                    i3 = 90;
                                } else if (attributeInt == 8) {
                                    i3 = 270;
                                } else if (attributeInt == 3) {
                                    i3 = 180;
                                }
                            }
                        } catch (Exception e) {
                            // A failed EXIF read prints its stack trace and leaves the rotation at
                            // 0, so the probe still returns a result.
                            new StringBuilder("probeImage get exinfo failed! ").append(e);
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
            EditorMessages.AssetInfo assetInfo = new EditorMessages.AssetInfo();
            assetInfo.path = str;
            // outMimeType is null when the bounds read failed, and string concatenation then
            // appends the text null.
            assetInfo.name = "EditorSDKPhotoMovieImageLoader_" + options.outMimeType;
            // An unreadable file gives status 0, offset and alignment -1, and no tracks. Status 0
            // is the field default, so it is left out of the bytes.
            if (options.outWidth <= 0) {
                assetInfo.status = 0;
                assetInfo.offset = -1;
                assetInfo.alignment = -1;
                return MessageNano.toByteArray(assetInfo);
            }
            // A readable file gives status 1, an asset duration and a track duration of one
            // billion each, and one track of type video. Alignment 0 is the default and is not
            // written.
            assetInfo.status = 1;
            assetInfo.alignment = 0;
            assetInfo.offset = -1;
            assetInfo.duration = 1.0E9d;
            EditorMessages.TrackInfo trackInfo = new EditorMessages.TrackInfo();
            trackInfo.width = options.outWidth;
            trackInfo.height = options.outHeight;
            trackInfo.rotation = i3;
            // trimRange and clipRange each get a separate TimeRange from defaultTimeRange, with
            // start and end both set to 1.
            trackInfo.trimRange = EditorSdk2Utils.defaultTimeRange();
            trackInfo.clipRange = EditorSdk2Utils.defaultTimeRange();
            trackInfo.durationUs = 1000000000;
            trackInfo.type = "video";
            assetInfo.tracks = new EditorMessages.TrackInfo[]{trackInfo};
            return MessageNano.toByteArray(assetInfo);
        }
    }

    public interface ImageLoader {
        Bitmap decodeImage(String str, int i, int i2, boolean z);

        long decodeToTexture(String str, int i, int i2, boolean z);

        byte[] probeImageInfo(String str, int i, int i2, boolean z);
    }

    /**
     * Each static entry point forwards its arguments unchanged to whichever handler sHandler holds
     * at call time.
     */
    public static Bitmap loadImage(String str, int i, int i2, boolean z) {
        return sHandler.decodeImage(str, i, i2, z);
    }

    public static long loadImageToTexture(String str, int i, int i2, boolean z) {
        return sHandler.decodeToTexture(str, i, i2, z);
    }

    public static byte[] probeImage(String str, int i, int i2, boolean z) {
        return sHandler.probeImageInfo(str, i, i2, z);
    }
}
