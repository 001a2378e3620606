package com.velbeno.video.proxy;

/**
 * How much of a clip is cached, as handed to a progress listener.
 */
public interface CacheInfo {
}
