package com.kwai.chat.kwailink.client;

/** Told when the bound KwaiLinkService goes away. */
public interface ClientOptions {
    void onServiceDied();
}
