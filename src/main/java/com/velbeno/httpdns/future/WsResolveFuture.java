/*
 * Resolves hostName in the background through the client's Dns, tags each address with the WS
 * resolver, and waits at most timeout ms.
 */
package com.velbeno.httpdns.future;

import com.velbeno.httpdns.Resolver;

import okhttp3.OkHttpClient;

public final class WsResolveFuture extends ResolveFuture {
    public WsResolveFuture(OkHttpClient client, String hostName, long timeout) {
        super(client.dns(), hostName, Resolver.WS_RESOLVER, timeout);
    }
}
