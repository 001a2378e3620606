package com.velbeno.video.proxy;

/**
 * The byte range one load of a clip covered: from startPosition up to currentPosition.
 */
public class ProxyTaskInfo {
    public long startPosition;
    public long currentPosition;
}
