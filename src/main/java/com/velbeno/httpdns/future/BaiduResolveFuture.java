/*
 * Resolves hostName in the background through the client's Dns, tags each address with the Baidu
 * resolver, and waits at most timeout ms.
 */
package com.velbeno.httpdns.future;

import com.velbeno.httpdns.Resolver;

import okhttp3.OkHttpClient;

public final class BaiduResolveFuture extends ResolveFuture {
    public BaiduResolveFuture(OkHttpClient client, String hostName, long timeout) {
        super(client.dns(), hostName, Resolver.BD_RESOLVER, timeout);
    }
}
