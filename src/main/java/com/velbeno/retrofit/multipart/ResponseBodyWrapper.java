package com.velbeno.retrofit.multipart;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Reads a body of unknown length (chunked) to its end at once, so its length is known.
 */
public final class ResponseBodyWrapper extends ResponseBody {
    private final MediaType contentType;
    private final Buffer buffer = new Buffer();

    public ResponseBodyWrapper(ResponseBody body) throws IOException {
        contentType = body.contentType();
        try {
            buffer.writeAll(body.source());
        } finally {
            body.close();
        }
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return buffer.size();
    }

    @Override
    public BufferedSource source() {
        return buffer;
    }
}
