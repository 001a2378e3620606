package com.velbeno.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;

/** HTTP DNS: a resolver named in a host config resolves on this machine and tags its answers. */
public class ResolverTest {

    @Test
    public void resolvesByConfiguredName() throws Exception {
        Resolver resolver = Resolver.parse(ResolveConfig.DEFAULT_HOST_CONFIGS.get(0).mName);
        assertEquals(Resolver.KS_RESOLVER, resolver);
        // get() blocks until the future completes.
        List<ResolvedIp> ips = resolver.createResolveFuture(new OkHttpClient(), "localhost", 3000).get();
        // contains relies on ResolvedIp's equals over host, ip, resolver and the last field, here
        // 0.
        assertTrue(ips.contains(new ResolvedIp("localhost", "127.0.0.1", Resolver.LOCAL_RESOLVER, 0)));
        assertEquals("ks", ips.get(0).type);
        // expireTime is compared with wall-clock milliseconds, so it must lie in the future.
        assertTrue(ips.get(0).expireTime > System.currentTimeMillis());
        assertNull(Resolver.parse("unknown"));
    }
}
