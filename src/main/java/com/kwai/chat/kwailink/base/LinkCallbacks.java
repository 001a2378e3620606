package com.kwai.chat.kwailink.base;

/** Callbacks the app hands to the link at init. */
public interface LinkCallbacks {
}
