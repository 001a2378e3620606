/*
 * Checks a requested version string against one fixed value, then loads the ffmpeg native library
 * through the loader the caller passes in.
 */
package com.kwai.video.ffmpeg;

public final class FFmpegLoader {
    private static volatile boolean initialized = false;
    /**
     * The default loader hands the name straight to System.loadLibrary.
     */
    private static LibraryLoader defaultLoader = new LibraryLoader() {
        @Override // com.kwai.video.ffmpeg.FFmpegLoader.LibraryLoader
        public final void loadLibrary(String str) {
            System.loadLibrary(str);
        }
    };

    public interface LibraryLoader {
        void loadLibrary(String str);
    }

    /**
     * While initialized is false, any str other than the fixed value throws a RuntimeException
     * before anything is loaded. A matching str goes on to load the library named ffmpeg.
     */
    public static void load(String str, LibraryLoader libraryLoader) {
        if (!initialized && !"3d2528b57e5b376db59c4c3c89bdaa4cd01c9b2e".equals(str)) {
            throw new RuntimeException("Wrong FFmpeg version. Contact library's owner. Check if KSFFmpeg_Android's commit matches ffmpeg-aar-distribution's. distributed version: 3d2528b57e5b376db59c4c3c89bdaa4cd01c9b2e requested version: " + str);
        }
        libraryLoader.loadLibrary("ffmpeg");
    }
}
