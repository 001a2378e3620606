package com.kuaishou.athena.videoproxy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptors of the clip cache proxy's client.
 */
public final class ProxyInterceptors {
    private ProxyInterceptors() {
    }

    /**
     * Sends a clip request again, up to two more times, when the connection fails.
     */
    public static final class RetryInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            for (int attempt = 0; ; attempt++) {
                try {
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    if (attempt == 2) {
                        throw e;
                    }
                }
            }
        }
    }
}
