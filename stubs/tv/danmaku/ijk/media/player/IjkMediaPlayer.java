/*
 * Stand-in for ijkplayer/KwaiPlayer (tv.danmaku.ijk.media.player), a native video player that
 * isn't served. It decodes and draws nothing. prepareAsync reads the clip from its data source
 * (the app hands it the local cache proxy's url) on a worker thread, reporting the bytes read as
 * a cache session, and takes the clip's length from the mp4 header ('mvhd' box); then it reports
 * prepared on the main looper. start, pause and seekTo run a play clock on the main looper that
 * gives the position, and completion is reported when the clock reaches the clip's length.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.kwai.cache.CacheSessionListener;
import com.kwai.player.KwaiPlayerConfig;
import com.kwai.player.qos.VodQosDebugInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    /** Reported after a seek, once decoding restarts at the new position. */
    private static final int MEDIA_INFO_VIDEO_DECODED_START = 10004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CacheSessionListener sessionListener;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private String dataSource;
    private Map<String, String> headers = Collections.emptyMap();
    private Thread reader;
    private boolean prepared, looping;
    private long duration, position, startedAt = -1;
    private float speed = 1f;
    private final Runnable completion = this::complete;

    IjkMediaPlayer(CacheSessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public static final class Builder {
        private CacheSessionListener sessionListener;
        private boolean cacheEnabled;

        public Builder(Context context) {
        }

        public Builder setPreLoadDurationMs(long ms) {
            return this;
        }

        public Builder enableCache(boolean enabled) {
            cacheEnabled = enabled;
            return this;
        }

        public Builder setCacheSessionListener(CacheSessionListener listener) {
            sessionListener = listener;
            return this;
        }

        public IjkMediaPlayer build() {
            return new IjkMediaPlayer(cacheEnabled ? sessionListener : null);
        }
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void native_setLogLevel(int level) {
    }

    /**
     * Only an http or https url gets through read here, which casts its connection to
     * HttpURLConnection; ijkplayer also opens local file paths.
     */
    public void setDataSource(String url) throws IOException {
        dataSource = url;
    }

    public void setDataSource(String url, Map<String, String> headers) throws IOException {
        dataSource = url;
        this.headers = headers;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Preparing downloads the whole clip into memory before it reports prepared or an error,
     * whereas ijkplayer starts decoding from the stream.
     */
    public synchronized void prepareAsync() {
        final String url = dataSource;
        reader = new Thread(() -> read(url), "ijk-stand-in-reader");
        reader.start();
    }

    private void read(String url) {
        long begin = SystemClock.elapsedRealtime();
        long total = 0, length = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            length = connection.getContentLengthLong();
            if (sessionListener != null) {
                sessionListener.onSessionStart(url, 0, length, 0);
                sessionListener.onDownloadStarted(0, url, connection.getURL().getHost(), null,
                        connection.getURL().getPort(), SystemClock.elapsedRealtime() - begin);
            }
            ByteArrayOutputStream clip = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    clip.write(buffer, 0, n);
                    total += n;
                    if (sessionListener != null) sessionListener.onDownloadProgress(total, length);
                }
            }
            long clipLength = clipLength(clip.toByteArray());
            closeSession(1, total, length, begin);
            handler.post(() -> onRead(url, clipLength));
        } catch (IOException e) {
            closeSession(3, total, length, begin);
            handler.post(() -> onRead(url, -1));
        }
    }

    private void closeSession(int reason, long bytes, long length, long begin) {
        if (sessionListener != null) {
            sessionListener.onDownloadStopped(reason, bytes, length);
            long took = SystemClock.elapsedRealtime() - begin;
            sessionListener.onSessionClosed(reason == 1 ? 0 : -1, took, took, bytes, "", reason == 1);
        }
    }

    /** The movie's length in ms from the 'mvhd' box, or -1 when the data holds none. */
    static long clipLength(byte[] data) {
        for (int i = 4; i + 36 <= data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                boolean v1 = data[i + 4] == 1;
                long timescale = number(data, i + (v1 ? 24 : 16), 4);
                long units = number(data, i + (v1 ? 28 : 20), v1 ? 8 : 4);
                return timescale == 0 ? -1 : units * 1000 / timescale;
            }
        }
        return -1;
    }

    private static long number(byte[] data, int at, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) value = (value << 8) | (data[at + i] & 0xff);
        return value;
    }

    // Listeners are called outside the lock: they call back into the app's player wrapper, whose
    // own lock another thread may hold while it calls this player.
    private void onRead(String url, long clipLength) {
        boolean ok;
        synchronized (this) {
            if (reader == null || !url.equals(dataSource)) return; // released or reset meanwhile
            reader = null;
            duration = Math.max(clipLength, 0);
            ok = prepared = clipLength >= 0;
        }
        if (!ok) {
            if (errorListener != null) errorListener.onError(this, 1, 0);
        } else if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    public synchronized void start() {
        if (!prepared || startedAt >= 0) return;
        if (position >= duration) position = 0;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public synchronized void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        pause();
    }

    public synchronized void release() {
        pause();
        prepared = false;
        reader = null;
        handler.removeCallbacksAndMessages(null);
    }

    public synchronized void seekTo(long msec) {
        if (!prepared) return;
        position = Math.max(0, Math.min(msec, duration));
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        handler.post(() -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(this);
            if (infoListener != null) infoListener.onInfo(this, MEDIA_INFO_VIDEO_DECODED_START, 0);
        });
    }

    public synchronized long getDuration() {
        return prepared ? duration : 0;
    }

    public synchronized long getCurrentPosition() {
        if (startedAt < 0) return position;
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public synchronized void setSpeed(float speed) {
        position = getCurrentPosition();
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (startedAt >= 0) scheduleCompletion();
    }

    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) ((duration - position) / speed));
    }

    private void complete() {
        synchronized (this) {
            if (looping) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                scheduleCompletion();
                return;
            }
            position = duration;
            startedAt = -1;
        }
        if (completionListener != null) completionListener.onCompletion(this);
    }

    @Override
    public int getVideoWidth() {
        // Always 0 in this stub, which decodes no frames; ijkplayer reports the decoded video's
        // width once it is known.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        // Likewise always 0 here, unlike ijkplayer, which reports the decoded height.
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    // Nothing is drawn or measured, so these settings have no effect on the stand-in.

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnLogEventListener(OnLogEventListener listener) {
    }

    public void setOnPeriodicalQosStatListener(OnQosStatListener listener) {
    }

    /**
     * Ignored here; ijkplayer renders the video's frames onto the given surface.
     */
    public void setSurface(Surface surface) {
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    public void step_frame() {
    }

    public void setCacheMode(int mode) {
    }

    public void setCacheKey(String key) {
    }

    /**
     * Ignored here, as no audio is played; ijkplayer scales its audio output by these gains.
     */
    public void setVolume(float left, float right) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setConfigJson(String json) {
    }

    public void setConfig(KwaiPlayerConfig config) {
    }

    /**
     * Both setOption overloads drop their option here; ijkplayer hands it to the player, format or
     * codec context chosen by category.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public float getVideoAvgFps() {
        return 0;
    }

    public long getBitrate() {
        return 0;
    }

    /**
     * Both frame-rate getters give 0 here, as nothing is decoded; ijkplayer reports measured
     * decode and output rates.
     */
    public float getVideoDecodeFramesPerSecond() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0;
    }

    public VodQosDebugInfo getAppVodQosDebugInfo() {
        return null;
    }
}
