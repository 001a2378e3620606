package com.kwai.kanas.upload;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends log uploads to the server that the app's "uget.server" setting names (the back-end
 * stand-in in stubs/ sets it), with that server's scheme, host and port; without the setting the
 * request goes out as built.
 */
final class UploadInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl server = HttpUrl.parse(System.getProperty("uget.server", ""));
        if (server == null) {
            return chain.proceed(chain.request());
        }
        HttpUrl url = chain.request().url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
