/*
 * OkHttp interceptor that passes each request on unchanged. When the response body reports no
 * length, it rebuilds the response around a ResponseBodyWrapper; any other response is returned as
 * it came.
 */
package com.velbeno.retrofit.interceptor;

import com.velbeno.retrofit.multipart.ResponseBodyWrapper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wraps response bodies whose content length is unknown in a {@link ResponseBodyWrapper}.
 */
public final class ChunkedResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        long contentLength = response.body().contentLength();
        // OkHttp reports -1 when the length is unknown, as with a chunked transfer encoding.
        if (contentLength == -1L) {
            Response.Builder builder = response.newBuilder();
            builder.body(new ResponseBodyWrapper(response.body()));
            response = builder.build();
        }

        return response;
    }
}
