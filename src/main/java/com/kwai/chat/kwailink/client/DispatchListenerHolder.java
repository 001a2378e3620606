package com.kwai.chat.kwailink.client;

/** Told when KwaiLinkService has been created, so the client can register its listeners again. */
public interface DispatchListenerHolder {
    void onServiceReady();
}
