package com.velbeno.retrofit.baseurl;

/**
 * Holds the provider BaseUrlInterceptor asks on each request; null leaves requests unchanged.
 */
public final class BaseUrlRegistry {
    public static BaseUrlProvider provider;

    private BaseUrlRegistry() {
    }
}
