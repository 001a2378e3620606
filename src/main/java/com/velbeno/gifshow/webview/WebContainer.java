/*
 * Supplies a web page's JS bridge, URL proxy, page controller and user agent.
 */
package com.velbeno.gifshow.webview;

public interface WebContainer{
    JsBridge getJsBridge();

    WebProxy getProxy();

    PageController getPageController();

    String getUserAgent();
}
