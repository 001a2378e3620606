package com.velbeno.video.proxy;

/**
 * A party interested in a proxy session; sessions keep them in ProxySession.callbacks.
 */
public interface ProxyCallback {
}
