/*
 * Resolves hostName in the background through the client's Dns, tags each address with the Ali
 * resolver, and waits at most timeout ms.
 */
package com.velbeno.httpdns.future;

import com.velbeno.httpdns.Resolver;

import okhttp3.OkHttpClient;

public final class AliResolveFuture extends ResolveFuture {
    public AliResolveFuture(OkHttpClient client, String hostName, long timeout) {
        super(client.dns(), hostName, Resolver.ALI_RESOLVER, timeout);
    }
}
