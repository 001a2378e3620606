/*
 * Receives the adapter's link callbacks for token requests, invalid service tokens and re-login
 * notices.
 */
package com.kwai.chat.sdk.internal.linkadapter;

public interface LinkStatusListener {

  void onInvalidPacket();

  void onConnectionReset();

  void onTokenRequired();
}
