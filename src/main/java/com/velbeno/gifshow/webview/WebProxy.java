/*
 * Lets the host claim a URL instead of the WebView loading it, or rewrite it.
 */
package com.velbeno.gifshow.webview;

public interface WebProxy{
    boolean shouldOverride(String url);

    String rewriteUrl(String url);
}
