package com.velbeno.httpdns.future;

import com.velbeno.httpdns.ResolveConfig;
import com.velbeno.httpdns.ResolvedIp;
import com.velbeno.httpdns.Resolver;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/**
 * Resolves a host name in the background as soon as it is created. The providers' HTTP DNS
 * servers can't be reached here, so every resolver looks the name up on this machine (through the
 * client's Dns); the result carries the resolver's name and the default ttl. get() waits at most
 * the timeout.
 */
abstract class ResolveFuture extends FutureTask<List<ResolvedIp>> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "httpdns");
        t.setDaemon(true);
        return t;
    });
    private final long timeout;

    ResolveFuture(Dns dns, String hostName, Resolver resolver, long timeout) {
        super(() -> {
            List<ResolvedIp> ips = new ArrayList<>();
            for (InetAddress address : dns.lookup(hostName)) {
                ips.add(new ResolvedIp(hostName, address.getHostAddress(), resolver, ResolveConfig.DEFAULT_DEFAULT_TTL));
            }
            return ips;
        });
        this.timeout = timeout;
        EXECUTOR.execute(this);
    }

    @Override
    public List<ResolvedIp> get() throws InterruptedException, ExecutionException {
        try {
            return get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            cancel(true);
            throw new ExecutionException(e);
        }
    }
}
