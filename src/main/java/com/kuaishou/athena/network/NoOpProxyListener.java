/*
 * A single shared ProxyListener that declares no behavior of its own; its construction is private.
 */
package com.kuaishou.athena.network;

import com.velbeno.video.proxy.api.ProxyListener;

public final class NoOpProxyListener implements ProxyListener {

  public static final ProxyListener INSTANCE = new NoOpProxyListener();

  private NoOpProxyListener() {

  }
}
