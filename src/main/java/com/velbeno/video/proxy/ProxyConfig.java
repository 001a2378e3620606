/*
 * Holds the proxy's collaborators, such as its HTTP client, cache directory and policies,
 * factories, executors and suppliers, as final fields. Builder carries the same values mutably,
 * and the constructor copies its arguments over as given. DefaultDataSourceFactory builds
 * DataSources that fetch a clip with the config's OkHttpClient. They resume at a byte position
 * through a Range header and fall back to skipping bytes when the server sends the whole clip.
 */
package com.velbeno.video.proxy;

import android.content.Context;

import com.velbeno.utility.ValueSupplier;
import com.velbeno.video.proxy.api.DataSource;
import com.velbeno.video.proxy.api.ProxyListener;
import com.velbeno.video.proxy.cache.CacheKeyGenerator;
import com.velbeno.video.proxy.cache.CachePolicy;
import com.velbeno.video.proxy.cache.CacheStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settings of the clip cache proxy (ProxyServer). The app fills a Builder and passes the values,
 * with its own fallbacks, to the constructor.
 */
public final class ProxyConfig {
    public final OkHttpClient httpClient;
    public final File cacheDir;
    public final CachePolicy cachePolicy;
    public final CacheStore cacheStore;
    public final DataSource.Factory dataSourceFactory;
    /**
     * Filled from the cacheKeyGenerator argument; ProxyServer.cacheFile uses it to name each
     * clip's file inside cacheDir.
     */
    public final CacheKeyGenerator fileNameGenerator;
    public final ProxyListener proxyListener;
    /**
     * ProxyServer.download submits each DownloadTask here.
     */
    public final ExecutorService executeExecutor;
    public final ExecutorService prefetchExecutor;
    /**
     * Raw type: DownloadTask casts the value to Number and uses intValue() as its copy buffer
     * length, e.g. DefaultBufferSizeSupplier's 65536L gives a 64 KiB buffer.
     */
    public final ValueSupplier bufferSizeSupplier;
    /** May be null, which counts as enabled. */
    public final ValueSupplier<Boolean> cacheEnabledSupplier;

    /**
     * No null checks or defaults: a null argument surfaces only later, where that field is used.
     */
    public ProxyConfig(OkHttpClient httpClient, File cacheDir, CachePolicy cachePolicy, CacheStore cacheStore,
            DataSource.Factory dataSourceFactory, CacheKeyGenerator cacheKeyGenerator, ProxyListener proxyListener,
            ExecutorService executeExecutor, ExecutorService prefetchExecutor, ValueSupplier bufferSizeSupplier,
            ValueSupplier<Boolean> cacheEnabledSupplier) {
        this.httpClient = httpClient;
        this.cacheDir = cacheDir;
        this.cachePolicy = cachePolicy;
        this.cacheStore = cacheStore;
        this.dataSourceFactory = dataSourceFactory;
        this.fileNameGenerator = cacheKeyGenerator;
        this.proxyListener = proxyListener;
        this.executeExecutor = executeExecutor;
        this.prefetchExecutor = prefetchExecutor;
        this.bufferSizeSupplier = bufferSizeSupplier;
        this.cacheEnabledSupplier = cacheEnabledSupplier;
    }

    public static final class Builder {
        /**
         * context is final and set by the constructor; every other field starts null and is
         * assigned directly.
         */
        public final Context context;
        public File cacheDir;
        public OkHttpClient httpClient;
        public ProxyListener proxyListener;
        public CachePolicy cachePolicy;
        public CacheStore cacheStore;
        public CacheKeyGenerator cacheKeyGenerator;
        public DataSource.Factory dataSourceFactory;
        public ExecutorService executeExecutor;
        public ExecutorService prefetchExecutor;
        public ValueSupplier bufferSizeSupplier;
        public ValueSupplier<Boolean> cacheEnabledSupplier;

        public Builder(Context context, byte unused) {
            this.context = context;
        }
    }

    public static final class DefaultProxyListener implements ProxyListener {
    }

    /** Reads clips over HTTP with the config's client, asking for a byte range to resume. */
    public static final class DefaultDataSourceFactory implements DataSource.Factory {
        @Override
        public DataSource create(final ProxyConfig config) {
            // Each call makes a new DataSource with its own response and stream, so one instance
            // holds one open clip at a time.
            return new DataSource() {
                private Response response;
                private InputStream in;

                @Override
                public long open(String url, long position) throws IOException {
                    Request.Builder request = new Request.Builder().url(url);
                    // Position 0 sends no Range header and asks for the whole clip.
                    if (position > 0) {
                        // An open-ended range: position 1000 gives "bytes=1000-".
                        request.header("Range", "bytes=" + position + "-");
                    }
                    // execute blocks the calling thread until the response headers arrive.
                    response = config.httpClient.newCall(request.build()).execute();
                    if (!response.isSuccessful()) {
                        // Releases the connection before throwing, since the caller gets no stream
                        // to read.
                        response.close();
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    in = response.body().byteStream();
                    // -1 when the body length is not known, e.g. with chunked transfer.
                    long length = response.body().contentLength();
                    if (response.code() == 206) {
                        // A 206 body holds only the bytes from position on, so the full length is
                        // position plus the body length: position 1000 with a 4000-byte body gives
                        // 5000.
                        return length < 0 ? -1 : position + length;
                    }
                    // The source sent the whole clip: skip to the position asked for.
                    for (long left = position; left > 0; ) {
                        // skip may skip fewer bytes than asked, so this loops until left reaches
                        // 0. A result of 0 or less means the body ran out first.
                        long skipped = in.skip(left);
                        if (skipped <= 0) {
                            throw new IOException("clip ends before " + position);
                        }
                        left -= skipped;
                    }
                    // With a full response the body length already is the clip's length, or -1.
                    return length;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    // Valid only after a successful open; before that in is null.
                    return in.read(buffer, offset, length);
                }

                @Override
                public void close() {
                    // Null when open was never called; closing the response also closes its body
                    // stream.
                    if (response != null) {
                        response.close();
                    }
                }
            };
        }
    }
}
