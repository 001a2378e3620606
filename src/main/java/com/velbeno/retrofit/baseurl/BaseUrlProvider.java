package com.velbeno.retrofit.baseurl;

/**
 * Supplies the base URL that BaseUrlInterceptor puts on each request.
 */
public interface BaseUrlProvider {
    BaseUrlConfig getConfig();

    class BaseUrlConfig {
        /**
         * A host, or a host followed by leading path segments ("host/api/v2"); empty keeps the
         * request's own.
         */
        public String baseUrl;
        /**
         * Moves https requests to http.
         */
        public boolean httpsForbidden;
    }
}
