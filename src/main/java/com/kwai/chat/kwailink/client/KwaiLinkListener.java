/*
 * Receives link events; the notify broadcast receiver invokes every method except
 * onServiceCreated.
 */
package com.kwai.chat.kwailink.client;

public interface KwaiLinkListener {

  void onStateChanged(int oldState, int newState);

  void onServiceTokenRequested();

  void onInvalidServiceToken();

  void onInvalidPacket();

  void onRelogin();

  void onServiceCreated();
}
