/*
 * Scans the device media store for photos and videos and keeps per-bucket counts that persist in
 * shared preferences between runs. Each subclass names its own preference file and sets the label
 * of the aggregate allBucket, and construction then rebuilds buckets from the stored path-to-count
 * pairs. PhotoVideoAlbum.loadMedia runs queryMedia, which clears the counts, walks the internal
 * and, when mounted, external cursors, filters and counts each file, and reports it to the
 * AlbumCallback. It then saves the counts and sorts the result, polling cancellation per row
 * through CancelCheck.
 */
package com.kuaishou.athena.business.im.album;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.chattask.MediaTypePatterns;
import com.kuaishou.athena.business.im.model.CollatedNameItem;
import com.kuaishou.athena.business.im.model.LocalMediaItem;
import com.galvivo.uget.R;
import com.velbeno.preferences.PreferenceUtils;
import com.velbeno.utility.AsyncTask;

import java.io.File;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 媒体，照片、视频
 * 1、加载所有
 * 2、查询某类型（某相机备份（相册），或者所有视频）
 */
public abstract class MediaAlbum<TOutput> {

    /**
     * Each album is built when the class loads, so its constructor reads its preference file then;
     * only photoVideoAlbum has an accessor.
     */
    private static PhotoAlbum photoAlbum = new PhotoAlbum(KwaiApp.getInstance());
    private static VideoAlbum videoAlbum = new VideoAlbum(KwaiApp.getInstance());
    private static PhotoVideoAlbum photoVideoAlbum = new PhotoVideoAlbum(KwaiApp.getInstance());
    private static AudioAlbum audioAlbum = new AudioAlbum(KwaiApp.getInstance());
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:mm:dd hh:mm:ss", new DateFormatSymbols(Locale.US));

    protected Context context;
    /**
     * Aggregate entry: letter keeps the first path seen, position the running total count, and
     * sortKey the label each subclass sets in initAllBucket.
     */
    protected final CollatedNameItem allBucket = new CollatedNameItem("", "");
    /**
     * Keyed by parent directory path when reloaded from preferences, or by "video" when rebuilt by
     * queryMedia.
     */
    protected Hashtable<String, CollatedNameItem> buckets = new Hashtable<>();
    private SharedPreferences preferences;
    private String albumName = "";

    public static MediaAlbum<LocalMediaItem> getPhotoVideoAlbum() {
        return photoVideoAlbum;
    }

    /**
     * context must be assigned before initAllBucket runs, because every subclass reads its label
     * string through context.
     */
    protected MediaAlbum(Context context, String albumName) {
        this.context = context;
        this.albumName = albumName;
        initAllBucket();
        loadBuckets();
        preferences = PreferenceUtils.getSharedPreferences(context, this.albumName);
    }
    protected abstract void initAllBucket();

    public final CollatedNameItem getAllBucket() {
        return allBucket == null ? new CollatedNameItem("", "") : allBucket;
    }

    /**
     * 加载相册
     */
    public Collection<TOutput> loadMedia(String bucket, AsyncTask<Bundle, Integer, Collection<TOutput>> task, final AlbumCallback<TOutput> callback) {
        // The base version returns null; among the shown subclasses only PhotoVideoAlbum overrides
        // it.
        return null;
    }

    /**
     * Polled before each cursor row so that a cancelled load stops mid-scan.
     */
    interface CancelCheck {
        public boolean isCancelled();
    }

    protected final void resetAllBucket() {
        allBucket.letter = null;
        allBucket.position = 0;
    }

    /**
     * Each stored key is a file path and each value that bucket's count; sorting the keys makes
     * allBucket.letter the lexically first path whose parent directory exists.
     */
    private void loadBuckets() {
        resetAllBucket();
        Map<String, ?> all = PreferenceUtils.getSharedPreferences(context, albumName).getAll();
        String[] keys = all.keySet().toArray(new String[all.size()]);
        try {
            Arrays.sort(keys);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        CollatedNameItem bucket;
        // Keys sharing a parent directory overwrite one another in buckets, while the total still
        // adds every count: /a/x.jpg=3 and /a/y.jpg=2 leave bucket /a at 2 with letter /a/y.jpg,
        // and allBucket.position at 5.
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            File file = new File(key);
            File parentFile = file.getParentFile();
            // Entries whose folder no longer exists are counted nowhere, and the next saveBuckets
            // rewrites the file without them.
            if (parentFile != null && parentFile.exists()) {
                bucket = new CollatedNameItem(parentFile.getName(), parentFile.getAbsolutePath());
                bucket.letter = file.getAbsolutePath();
                bucket.position = (Integer) all.get(key);
                buckets.put(parentFile.getAbsolutePath(), bucket);
                if (TextUtils.isEmpty(allBucket.letter)) allBucket.letter = file.getAbsolutePath();
                allBucket.position += bucket.position;
            }
        }
    }

    /**
     * Replaces the whole preference file with one entry per bucket, mapping the path in letter to
     * the count in position; allBucket is not written and is rebuilt as a sum on load. apply()
     * updates memory at once and writes to disk asynchronously.
     */
    protected final void saveBuckets() {
        SharedPreferences.Editor editor = PreferenceUtils.getSharedPreferences(context, albumName).edit();
        editor.clear();
        for (CollatedNameItem item : buckets.values()) {
            String key = item.letter;
            if (!TextUtils.isEmpty(key)) {
                editor.putInt(key, item.position);
            }
        }
        editor.apply();
    }

    /**
     * Photo-only album with its own preference file; it keeps the base loadMedia.
     */
    private static final class PhotoAlbum extends MediaAlbum<LocalMediaItem> {

        protected PhotoAlbum(Context context) {
            super(context, "photo_album");
        }

        @Override
        protected void initAllBucket() {
            allBucket.sortKey = context.getResources().getString(R.string.all_photos);
        }
    }

    private static final class VideoAlbum extends MediaAlbum<LocalMediaItem> {
        protected VideoAlbum(Context context) {
            super(context, "video_album");
        }

        @Override
        protected void initAllBucket() {
            allBucket.sortKey = context.getResources().getString(R.string.all_videos);
        }
    }

    private static final class AudioAlbum extends MediaAlbum<Object> {

        protected AudioAlbum(Context context) {
            super(context, "audio_album");
        }

        @Override
        protected void initAllBucket() {
            allBucket.sortKey = context.getResources().getString(R.string.all_videos);
        }
    }


    /**
     * The album that loads media: loadMedia and queryMedia are synchronized on the instance, so a
     * second load waits and cannot interleave its bucket reset with a running scan.
     */
    public static final class PhotoVideoAlbum extends MediaAlbum<LocalMediaItem> {

        protected PhotoVideoAlbum(Context context) {
            super(context, "photo_video_album");
        }

        @Override
        protected void initAllBucket() {
            allBucket.sortKey = context.getResources().getString(R.string.camera_album);
        }

        /**
         * 加载相册
         */
        @Override
        public final synchronized Collection<LocalMediaItem> loadMedia(String bucket, final AsyncTask<Bundle, Integer, Collection<LocalMediaItem>> task, final AlbumCallback<LocalMediaItem> callback) {
            // A null task gives a check that never cancels, so the scan runs to the end.
            return queryMedia(bucket, new CancelCheck() {
                @Override
                public boolean isCancelled() {
                    return task != null && task.cancelled.get();
                }
            }, callback, false);
        }

        /**
         * Builds the result list and the bucket counts in one pass; any Throwable that escapes is
         * caught at the end, and the list as it stands is returned.
         */
        private synchronized Collection<LocalMediaItem> queryMedia(String bucketName, CancelCheck cancelCheck, AlbumCallback<LocalMediaItem> callback,
                                                                   boolean includeVideo) {
            List<LocalMediaItem> mediaList = new LinkedList<>();

            try {
                String storageState = Environment.getExternalStorageState();
                boolean isExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(storageState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState);
                // Slots 0 and 1 hold internal images and videos; slots 2 and 3 hold external ones
                // and exist only when storage is mounted, read-only included.
                Cursor[] cursors = new Cursor[isExternalStorageAvailable ? 4 : 2];
                ContentResolver cr = context.getContentResolver();
                String imageProjection[] = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.DATE_TAKEN,
                };
                String videoProjection[] = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DURATION
                };
                // Counts are rebuilt from this scan alone, so those loaded at construction are
                // discarded first.
                resetAllBucket();
                buckets.clear();

                try {
                    // internal media
                    cursors[0] = cr.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, imageProjection, null, null,
                            MediaStore.Images.Media.DATE_TAKEN + " desc");
                    cursors[1] = cr.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, videoProjection, null, null,
                            MediaStore.Video.Media.DATE_ADDED + " desc");
                    if (isExternalStorageAvailable) {
                        // external media
                        cursors[2] = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null,
                                MediaStore.Images.Media.DATE_TAKEN + " desc");
                        cursors[3] = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null,
                                MediaStore.Video.Media.DATE_ADDED + " desc");
                    }
                } catch (RuntimeException e) {
                    // Cursors opened before the failure are closed; the rethrown exception reaches
                    // the outer catch, so the method returns the empty list.
                    for (Cursor opened : cursors) {
                        if (opened != null) opened.close();
                    }
                    throw e;
                }
                String videoRootDir = KwaiApp.sdcardDir.getAbsolutePath();
                CollatedNameItem bucket;

                // Holds the image pattern: a path that is not a video is kept only if it matches.
                Pattern videoPattern = MediaTypePatterns.getImagePattern();
                for (Cursor cursor : cursors) {
                    if (cursor != null) {
                        // Cancellation is checked before each row, and a cancelled scan still
                        // closes every cursor it reaches.
                        while (!cancelCheck.isCancelled() && cursor.moveToNext()) {
                            try {
                                long id = cursor.getLong(0);
                                String path = cursor.getString(1);
                                // Rows without a path, or with a path under KwaiApp.sdcardDir, are
                                // skipped.
                                if (TextUtils.isEmpty(path) || path.startsWith(videoRootDir))
                                    continue;
                                File file = new File(path);
                                // Missing or empty files are skipped, and any per-row exception is
                                // printed before the scan moves on to the next row.
                                if (file.exists() && file.length() > 0) {
                                    boolean isVideo = MediaTypePatterns.getVideoPattern().matcher(path).matches();
                                    LocalMediaItem mediaItem;
                                    if (isVideo) {
                                        // video: duration in column 3, date added in seconds in column 2
                                        mediaItem = new LocalMediaItem(id, path, cursor.getLong(3), cursor.getLong(2) * 1000, 1);
                                        // Videos with no positive duration (held in dateTaken) are
                                        // dropped and counted nowhere.
                                        if (mediaItem.dateTaken <= 0) continue;
                                    } else {
                                        if (!videoPattern.matcher(path).matches()) {
                                            continue;
                                        }
                                        // image: date taken in column 3
                                        mediaItem = new LocalMediaItem(id, path, 0, cursor.getLong(3), 0);
                                    }

                                    // Only items whose parent directory exists are counted, but
                                    // the rest are still listed below.
                                    File parentFile = file.getParentFile();
                                    if (parentFile != null && parentFile.exists()) {
                                        if (isVideo) {
                                            // All videos share one bucket keyed "video", created
                                            // for the first one with that file as its letter;
                                            // three counted videos give position 3.
                                            bucket = buckets.get("video");
                                            if (bucket == null) {
                                                bucket = new CollatedNameItem(context.getResources().getString(R.string.video), "video");
                                                bucket.letter = file.getAbsolutePath();
                                                buckets.put("video", bucket);
                                            }
                                            ++bucket.position;
                                        }
                                        // allBucket counts every counted photo and video, so 5
                                        // photos and 3 videos give position 8.
                                        if (TextUtils.isEmpty(allBucket.letter))
                                            allBucket.letter = file.getAbsolutePath();
                                        ++allBucket.position;
                                    }
                                    // With an empty bucketName every item is listed, with "video"
                                    // only videos are listed, and with any other name nothing is
                                    // listed, though the counting above has already happened.
                                    if (!TextUtils.isEmpty(bucketName) && (!"video".equals(bucketName) || !isVideo))
                                        continue;
                                    mediaList.add(mediaItem);
                                    // The callback sees items in cursor order, before the final
                                    // sort.
                                    if (callback != null) {
                                        callback.onItemLoaded(mediaItem);
                                    }
                                }
                            } catch (Throwable e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                        cursor.close();
                    }
                }
                // A cancelled load returns an empty list and leaves the stored counts unchanged.
                if (cancelCheck.isCancelled())
                    mediaList = new ArrayList<>();
                else {
                    // A requested bucket that ended with zero items is removed before saving.
                    if (!TextUtils.isEmpty(bucketName) && buckets.containsKey(bucketName) && buckets.get(bucketName).position == 0)
                        buckets.remove(bucketName);
                    // The saved video entry is keyed by its first file's path, so on the next
                    // construction it reloads under that file's parent directory rather than
                    // "video".
                    saveBuckets();
                    // Orders items by their size field, largest first; equal sizes keep cursor
                    // order because Collections.sort is stable.
                    Collections.sort(mediaList, new Comparator<LocalMediaItem>() {
                        @Override
                        public int compare(LocalMediaItem a, LocalMediaItem b) {
                            if (b.size > a.size) return 1;
                            if (b.size < a.size) return -1;
                            return 0;
                        }
                    });
                }
            } catch (Throwable e) {
            }
            return mediaList;
        }
    }


    /**
     * Receives each item as it is listed, on the thread running the scan.
     */
    public interface AlbumCallback<T> {
        /**
         * 回调
         *
         * @param item 结果
         */
        void onItemLoaded(T item);
    }
}
