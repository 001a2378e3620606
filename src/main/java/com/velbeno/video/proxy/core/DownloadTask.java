package com.velbeno.video.proxy.core;

import com.velbeno.utility.io.IOUtils;
import com.velbeno.video.proxy.ProxyConfig;
import com.velbeno.video.proxy.ProxyServer;
import com.velbeno.video.proxy.api.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a clip from its source into "name.download" in the cache directory, resuming a part
 * left by an earlier run, and renames it to the cache file once complete. Readers wait on lock
 * for the bytes they need.
 */
public final class DownloadTask implements Runnable {
    public final Object lock = new Object();
    public boolean cancelled;

    private final ProxyServer server;
    private final String key;
    private final String url;
    private final File file;
    private final File partial;
    private boolean opened;
    private boolean done;
    private long length = -1;
    private long written;
    private IOException error;

    public DownloadTask(ProxyServer server, String key, String url) {
        this.server = server;
        this.key = key;
        this.url = url;
        this.file = server.cacheFile(key);
        this.partial = new File(file.getPath() + ".download");
    }

    @Override
    public void run() {
        ProxyConfig config = server.config;
        DataSource source = config.dataSourceFactory.create(config);
        try {
            config.cacheDir.mkdirs();
            long known = config.cacheStore.getLength(key);
            long from = known > 0 && partial.length() < known ? partial.length() : 0;
            long total = source.open(url, from);
            if (total >= 0) {
                config.cacheStore.putLength(key, total);
            }
            try (FileOutputStream out = new FileOutputStream(partial, from > 0)) {
                synchronized (lock) {
                    opened = true;
                    length = total;
                    written = from;
                    lock.notifyAll();
                }
                byte[] buffer = new byte[((Number) config.bufferSizeSupplier.get()).intValue()];
                for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
                    out.write(buffer, 0, n);
                    synchronized (lock) {
                        if (cancelled) {
                            throw new IOException("download cancelled: " + url);
                        }
                        written += n;
                        lock.notifyAll();
                    }
                }
            }
            synchronized (lock) {
                if (length >= 0 && written < length) {
                    throw new IOException("source ended early: " + url);
                }
                if (!partial.renameTo(file)) {
                    throw new IOException("cannot rename " + partial);
                }
                length = written;
                done = true;
                lock.notifyAll();
            }
            config.cachePolicy.trim(config.cacheDir);
        } catch (IOException e) {
            synchronized (lock) {
                error = e;
                lock.notifyAll();
            }
        } finally {
            IOUtils.closeQuietly(source);
        }
    }

    public boolean failed() {
        synchronized (lock) {
            return error != null || cancelled;
        }
    }

    /** Waits for the source to answer; the clip's full length, -1 if the source gave none. */
    public long awaitLength() throws IOException, InterruptedException {
        synchronized (lock) {
            while (!opened && error == null) {
                lock.wait();
            }
            if (!opened) {
                throw error;
            }
            return length;
        }
    }

    /** Waits until the byte at position is cached; the bytes cached from there, 0 at the end. */
    public long await(long position) throws IOException, InterruptedException {
        synchronized (lock) {
            while (written <= position && !done && error == null) {
                lock.wait();
            }
            if (written > position || done) {
                return Math.max(0, written - position);
            }
            throw error;
        }
    }

    /** A stream of the cached bytes from position on; only bytes await() reported may be read. */
    public InputStream openAt(long position) throws IOException {
        synchronized (lock) {
            InputStream in = new FileInputStream(done ? file : partial);
            in.skip(position);
            return in;
        }
    }
}
