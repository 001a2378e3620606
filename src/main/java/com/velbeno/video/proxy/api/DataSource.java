package com.velbeno.video.proxy.api;

import com.velbeno.video.proxy.ProxyConfig;

import java.io.Closeable;
import java.io.IOException;

/**
 * Where the proxy reads a clip it has not cached yet.
 */
public interface DataSource extends Closeable {
    /**
     * Opens url so that reading starts at byte position. Returns the clip's full length, or -1
     * when the source does not tell it.
     */
    long open(String url, long position) throws IOException;

    /** Like InputStream.read: -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    interface Factory {
        DataSource create(ProxyConfig config);
    }
}
