/*
 * Holds, as final strings, the address, URL, host, and raw request and response headers of one
 * clip load; the constructor only copies its arguments.
 */
package com.velbeno.video.proxy.model;

/**
 * The request a clip load went out with.
 */
public class RequestInfo {
    public final String ip;
    public final String url;
    public final String host;
    public final String requestHeaders;
    public final String responseHeaders;

    public RequestInfo(String ip, String url, String host, String requestHeaders, String responseHeaders) {
        this.ip = ip;
        this.url = url;
        this.host = host;
        this.requestHeaders = requestHeaders;
        this.responseHeaders = responseHeaders;
    }
}
