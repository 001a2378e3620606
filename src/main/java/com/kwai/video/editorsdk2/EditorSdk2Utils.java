/*
 * Holds the size and time-range helpers used by the image loader, next to native declarations for
 * project, asset and session operations. fitOptions rewrites outWidth and outHeight of a
 * BitmapFactory.Options in place, so callers read the target size back from the same object they
 * passed in.
 */
package com.kwai.video.editorsdk2;

import android.graphics.BitmapFactory;
import android.util.Pair;

import com.kwai.video.editorsdk2.proto.EditorMessages;

import java.util.Random;

public class EditorSdk2Utils {
    public static final Random random = new Random();
    private static boolean initialized = false;

    /**
     * These native methods have bodies in native code. Calling any of them before their library is
     * loaded throws UnsatisfiedLinkError.
     */
    private static native byte[] createExportOptionsNative();

    private static native byte[] createProjectWithFileAndOptionsNative(String str, byte[] bArr);

    private static native byte[] createProjectWithFileArrayNative(String[] strArr);

    private static native byte[] createProjectWithFileNative(String str);

    private static native void deleteAllTempFilesNative(String str);

    private static native void deleteNativeContextNative(long j);

    private static native double getDisplayDurationNative(byte[] bArr);

    private static native void initJniNative();

    private static native void newDefaultEditSessionNative();

    private static native long newNativeContextAndMakeCurrentNative();

    private static native byte[] openAudioAssetNative(String str);

    private static native byte[] openFileNative(String str);

    private static native byte[] openSubAssetNative(String str);

    private static native byte[] openTrackAssetWithOptionsNative(String str, byte[] bArr);

    private static native void releaseCurrentEditSessionNative();

    private static native void setAssetsPathNative(String str);

    private static native void setTempPathNative(String str);

    private static native void setThemeResourcePathNative(String str);

    /**
     * Scales outWidth and outHeight so the shorter side fits within i and the longer side within
     * i2, keeping the aspect ratio up to truncation. Images already within both bounds keep their
     * size. Example: 4000x3000 with i=750 and i2=2000 gives factors 0.25 and 0.5; the smaller,
     * 0.25, wins, and the result is 1000x750.
     */
    public static void fitOptions(BitmapFactory.Options options, int i, int i2, boolean z) {
        int i3;
        int i4;
        // z asks for even dimensions. i4 only selects between the two branches at the rounding
        // step.
        if (z) {
            i4 = 2;
        } else {
            i4 = 1;
        }
        int i5 = options.outWidth;
        int i6 = options.outHeight;
        int min = Math.min(i5, i6);
        int max = Math.max(i5, i6);
        // Taking the smaller factor makes both bounds hold at once, and the int casts truncate
        // toward zero.
        if (min > i || max > i2) {
            double min2 = Math.min(((double) i) / ((double) min), ((double) i2) / ((double) max));
            i3 = (int) (((double) i5) * min2);
            i6 = (int) (min2 * ((double) i6));
        } else {
            i3 = i5;
        }
        // Rounds odd dimensions up to even when requested
        Pair pair = i4 % 2 != 0 ? new Pair(Integer.valueOf(i3), Integer.valueOf(i6)) : new Pair(Integer.valueOf(i3 + (i3 % 2)), Integer.valueOf(i6 + (i6 % 2)));
        // With z, a 1001x751 result becomes 1002x752. A -1 left by a failed bounds read becomes
        // -2, since Java's remainder keeps the sign, so callers' <= 0 checks still hold.
        options.outWidth = ((Integer) pair.first).intValue();
        options.outHeight = ((Integer) pair.second).intValue();
    }

    /**
     * Returns a new TimeRange on each call, so each caller holds its own instance.
     */
    public static EditorMessages.TimeRange defaultTimeRange() {
        EditorMessages.TimeRange timeRange = new EditorMessages.TimeRange();
        timeRange.start = 1;
        timeRange.end = 1;
        return timeRange;
    }
}
