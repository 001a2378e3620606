/*
 * Resolves hostName in the background with the system Dns, tags each address as local, and waits
 * at most timeout ms.
 */
package com.velbeno.httpdns.future;

import com.velbeno.httpdns.Resolver;

import okhttp3.Dns;

public final class LocalResolveFuture extends ResolveFuture {
    public LocalResolveFuture(String hostName, long timeout) {
        super(Dns.SYSTEM, hostName, Resolver.LOCAL_RESOLVER, timeout);
    }
}
