package com.velbeno.download;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.velbeno.utility.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Connection adapter for the file downloader. Call order: add headers with addHeader(name, value),
 * then execute(), then read the stream, code and headers. ending() resets the connection for
 * another execute().
 */
public final class OkHttpConnection
        implements com.liulishuo.filedownloader.connection.FileDownloadConnection {

    /**
     * Creates connections that all share one client, built on first use.
     */
    public static class Factory
            implements com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCreator {

        public Factory() {
        }

        public Factory(OkHttpClient.Builder builder) {
            mClientBuilder = builder;
        }

        private OkHttpClient.Builder mClientBuilder;
        private OkHttpClient mClient;

        @Override
        public final com.liulishuo.filedownloader.connection.FileDownloadConnection create(String url) {

            // The lock is on Factory.class, so every Factory instance shares it. Each factory
            // builds its client at most once.
            if (mClient == null) {
                synchronized (Factory.class) {
                    if (mClient == null) {
                        // lazy load OkHttpClient.
                        mClient = mClientBuilder != null ? mClientBuilder.build() : new OkHttpClient();
                        // The builder is dropped once the client is built, so later changes to it
                        // have no effect.
                        mClientBuilder = null;
                    }
                }
            }

            return new OkHttpConnection(url, mClient);
        }
    }

    private final OkHttpClient client;

    private Response response;
    private Request request;

    private final Request.Builder requestBuilder;

    private OkHttpConnection(Request.Builder builder,
                             OkHttpClient client) {
        requestBuilder = builder;
        this.client = client;
    }

    private OkHttpConnection(String url,
                             OkHttpClient client) {
        this(new Request.Builder().url(url), client);
    }

    @Override
    public final void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    @Override
    public final InputStream getInputStream() {
        if (response == null) throw new IllegalStateException("Please invoke #execute first!");
        return response.body().byteStream();
    }

    @Override
    public final Map<String, List<String>> getRequestHeaderFields() {
        // Building the request here fixes its headers. Headers added after this or execute() are
        // ignored until ending() clears the request.
        if (request == null) {
            request = requestBuilder.build();
        }
        return request.headers().toMultimap();
    }

    @Override
    public final Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    /**
     * The Content-Disposition result is never null. If the header is missing or empty, or on any
     * exception (including a call before execute()), a value is built from the last entry of the URL's
     * path segments. Example: entry "report" with Content-Type application/pdf gives attachment;
     * filename="<millis>.pdf". With no known suffix the name ends in ".apk".
     */
    @Override
    public final String getResponseHeaderField(String name) {
        if ("Content-Disposition".equals(name)) {
            String fileName = "";
            try {
                if (TextUtils.isEmpty(com.liulishuo.filedownloader.util.FileDownloadUtils.parseContentDisposition(response.header(name, null)))) {
                    fileName = response.request().url().pathSegments()
                            .get(response.request().url().pathSegments().size() - 1);
                } else {
                    return response.header(name, null);
                }
            } catch (Exception e) {
                // ignore
            }
            StringBuilder builder = new StringBuilder("attachment; filename=\"");
            String contentType = getResponseHeaderField("Content-Type");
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
            return response.header(name, null);
        }
        return null;
    }

    @Override
    public final void execute() throws IOException {
        // The built request is reused until ending(). This must run before getInputStream() and
        // getResponseCode(), which throw otherwise.
        if (request == null) {
            request = requestBuilder.build();
        }
        response = client.newCall(request).execute();
    }

    @Override
    public final int getResponseCode() {
        if (response == null) throw new IllegalStateException("Please invoke #execute first!");
        return response.code();
    }

    @Override
    public final void ending() {
        // The request builder keeps its headers, so the next execute() sends them again.
        request = null;
        response = null;
    }

}
