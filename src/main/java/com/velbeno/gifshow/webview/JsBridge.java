package com.velbeno.gifshow.webview;

/** The object that page scripts call, added to the WebView under its name. */
public interface JsBridge {
    Object getInterface();

    String getName();
}
