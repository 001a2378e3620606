package com.velbeno.retrofit.interceptor;

import com.velbeno.retrofit.baseurl.BaseUrlProvider;
import com.velbeno.retrofit.baseurl.BaseUrlRegistry;
import com.velbeno.utility.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor to switch baseUrl for each request, the baseUrl can be updated dynamically.
 */
public final class BaseUrlInterceptor implements Interceptor {

    int index;
    public BaseUrlInterceptor(int index) {
        this.index = index;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Config is looked up on each request; with no provider registered, requests pass through
        // unchanged.
        BaseUrlProvider.BaseUrlConfig baseUrlConfig = BaseUrlRegistry.provider != null
                ? BaseUrlRegistry.provider.getConfig() : null;
        Request request = chain.request();
        // A rewrite is needed only for a non-empty baseUrl or the https downgrade; otherwise the
        // original request proceeds.
        if (baseUrlConfig != null && (!StringUtils.isEmpty(baseUrlConfig.baseUrl) || baseUrlConfig.httpsForbidden)) {
            return proceedWithHttpsForbidden(chain, request, baseUrlConfig);
        }
        return chain.proceed(request);
    }

    private Response proceedWithHttpsForbidden(Chain chain, Request request, BaseUrlProvider.BaseUrlConfig baseUrlConfig) throws IOException {
        HttpUrl originalUrl = request.url();
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

        boolean modified = false;
        if (!StringUtils.isEmpty(baseUrlConfig.baseUrl)) {

            // dispatch baseUrl and path
            if (baseUrlConfig.baseUrl.contains("/")) {
                String[] parts = baseUrlConfig.baseUrl.split("/");
                httpUrlBuilder.host(parts[0]);
                List<String> paths = new ArrayList<String>();
                for (int i = 1; i < parts.length; i++) {
                    paths.add(parts[i]);
                }
                paths.addAll(originalUrl.pathSegments());

                List<String> pathSegments = paths;
                // The first initialSize entries overwrite existing slots in httpUrlBuilder in
                // place. With two original entries and paths [api, v2, p, q], slots 0 and 1 become
                // api and v2, and p and q are pushed.
                int initialSize = originalUrl.pathSegments().size();
                for (int i = 0; i < initialSize; i++) {
                    String safePathSegment = pathSegments.get(i);
                    if (safePathSegment == null) {
                        throw new NullPointerException("pathSegment == null");
                    }
                    // The segment is encoded, '/' included, so a configured part can never add
                    // extra separators within one slot; "." and ".." abort the request with
                    // IllegalArgumentException instead of being rewritten.
                    httpUrlBuilder.setPathSegment(i, safePathSegment);
                }

                for (int i = initialSize; i < pathSegments.size(); i++) {
                    String pathSegment = pathSegments.get(i);
                    if (pathSegment == null) {
                        throw new NullPointerException("pathSegment == null");
                    }
                    httpUrlBuilder.addPathSegment(pathSegment);
                }
            } else {
                httpUrlBuilder.host(baseUrlConfig.baseUrl);
            }

            // Set whenever baseUrl is non-empty, even if the rebuilt URL equals the original.
            modified = true;
        }

        // Only a request whose originalUrl's scheme is "https", in any case, is moved to http.
        if (baseUrlConfig.httpsForbidden && "https".equalsIgnoreCase(originalUrl.scheme())) {
            httpUrlBuilder.scheme("http");
            modified = true;
        }

        // Unmodified requests proceed as the same object, with no rebuild.
        if (modified) {
            HttpUrl url = httpUrlBuilder.build();
            request = request.newBuilder()
                    .url(url)
                    .build();
        }

        return chain.proceed(request);
    }
}
