/*
 * OkHttp interceptor that reads RequestOptions.headers() on each request and adds every entry to
 * the request's existing headers before passing it on.
 */
package com.velbeno.retrofit.interceptor;

import com.velbeno.retrofit.ApiConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * an interceptor to insert headers for each request.
 */
public final class HeaderInterceptor implements Interceptor {
    private final ApiConfig.RequestOptions options;

    public HeaderInterceptor(ApiConfig.RequestOptions options) {
        this.options = options;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // Fetched on each request, so a change in the options takes effect on the next call.
        Map<String, String> headers = options.headers();
        Request request = chain.request();
        Headers.Builder builder = request.headers().newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // add keeps any header of the same name already on the request, so a name present in
            // both ends up with two values.
            builder.add(entry.getKey(), entry.getValue());
        }
        Request newRequest = request.newBuilder().headers(builder.build()).build();
        return chain.proceed(newRequest);
    }
}
