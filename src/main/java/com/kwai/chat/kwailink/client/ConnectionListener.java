/*
 * Callback for a ready service connection; KwaiLinkClient passes it to its service proxy.
 */
package com.kwai.chat.kwailink.client;

public interface ConnectionListener {

  void onConnectionReady();
}
