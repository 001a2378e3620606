/*
 * Resolves hostName in the background through the client's Dns, tags each address with the XY
 * resolver, and waits at most timeout ms.
 */
package com.velbeno.httpdns.future;

import com.velbeno.httpdns.Resolver;

import okhttp3.OkHttpClient;

public final class XyResolveFuture extends ResolveFuture {
    public XyResolveFuture(OkHttpClient client, String hostName, long timeout) {
        super(client.dns(), hostName, Resolver.XY_RESOLVER, timeout);
    }
}
