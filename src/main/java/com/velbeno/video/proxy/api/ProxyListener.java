package com.velbeno.video.proxy.api;

/**
 * Observer of the proxy that the app installs through ProxyConfig.
 */
public interface ProxyListener {
}
