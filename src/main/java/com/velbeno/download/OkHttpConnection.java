package com.velbeno.download;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.velbeno.utility.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.u;
import okhttp3.v;
import okhttp3.x;

/**
 * Connection adapter for the file downloader. Call order: add headers with a(name, value), then
 * d(), then read the stream, code and headers. f() resets the connection for another d().
 */
public final class OkHttpConnection
        implements com.liulishuo.filedownloader.a.b {

    /**
     * Creates connections that all share one client, built on first use.
     */
    public static class Factory
            implements com.liulishuo.filedownloader.f.c_2.b {

        public Factory() {
        }

        public Factory(u.a_2 builder) {
            mClientBuilder = builder;
        }

        private u.a_2 mClientBuilder;
        private u mClient;

        @Override
        public final com.liulishuo.filedownloader.a.b a(String url) {

            // The lock is on Factory.class, so every Factory instance shares it. Each factory
            // builds its client at most once.
            if (mClient == null) {
                synchronized (Factory.class) {
                    if (mClient == null) {
                        // lazy load OkHttpClient.
                        mClient = mClientBuilder != null ? mClientBuilder.a() : new u();
                        // The builder is dropped once the client is built, so later changes to it
                        // have no effect.
                        mClientBuilder = null;
                    }
                }
            }

            return new OkHttpConnection(url, mClient);
        }
    }

    private final u client;

    private x response;
    private Request request;

    private final Request.a_2 requestBuilder;

    private OkHttpConnection(Request.a_2 builder,
                             u client) {
        requestBuilder = builder;
        this.client = client;
    }

    private OkHttpConnection(String url,
                             u client) {
        this(new Request.a_2().a(url), client);
    }

    @Override
    public final void a(String name, String value) {
        requestBuilder.b(name, value);
    }

    @Override
    public final InputStream a() {
        if (response == null) throw new IllegalStateException("Please invoke #execute first!");
        return response.g.d();
    }

    @Override
    public final Map<String, List<String>> b() {
        // Building the request here fixes its headers. Headers added after b() or d() are ignored
        // until f() clears the request.
        if (request == null) {
            request = requestBuilder.a();
        }
        return request.headers().c();
    }

    @Override
    public final Map<String, List<String>> c() {
        return response == null ? null : response.f.c();
    }

    /**
     * The Content-Disposition result is never null. If the header is missing or empty, or on any
     * exception (including a call before d()), a value is built from the last entry of the URL's d
     * list. Example: entry "report" with Content-Type application/pdf gives attachment;
     * filename="<millis>.pdf". With no known suffix the name ends in ".apk".
     */
    @Override
    public final String a(String name) {
        if ("Content-Disposition".equals(name)) {
            String fileName = "";
            try {
                if (TextUtils.isEmpty(com.liulishuo.filedownloader.f.f.e(response.a(name, null)))) {
                    fileName = response.a.url().d
                            .get(response.a.url().d.size() - 1);
                } else {
                    return response.a(name, null);
                }
            } catch (Exception e) {
                // ignore
            }
            StringBuilder builder = new StringBuilder("attachment; filename=\"");
            String contentType = a("Content-Type");
            String extension = StringUtils.getExtension(fileName);
            // When there is a content type but no extension, the URL name is replaced by a
            // timestamp name.
            if (!TextUtils.isEmpty(contentType) && TextUtils.isEmpty(extension)) {
                String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                fileName = System.currentTimeMillis() + (TextUtils.isEmpty(suffix) ? ".apk" : ("." + suffix));
            } else if (TextUtils.isEmpty(fileName)) {
                fileName = System.currentTimeMillis() + ".apk";
            }
            builder.append(fileName).append("\"");
            return builder.toString();
        }
        if (response != null) {
            return response.a(name, null);
        }
        return null;
    }

    @Override
    public final void d() throws IOException {
        // The built request is reused until f(). This must run before a() and e(), which throw
        // otherwise.
        if (request == null) {
            request = requestBuilder.a();
        }
        response = v.a(client, request, false).a();
    }

    @Override
    public final int e() {
        if (response == null) throw new IllegalStateException("Please invoke #execute first!");
        return response.c;
    }

    @Override
    public final void f() {
        // The request builder keeps its headers, so the next d() sends them again.
        request = null;
        response = null;
    }

}
