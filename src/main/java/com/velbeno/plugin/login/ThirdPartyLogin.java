/*
 * Contract for a browser-based login: build the authorize URL, handle loaded redirect URLs, and
 * report login state.
 */
package com.velbeno.plugin.login;

public interface ThirdPartyLogin {

    String getAuthUrl();

    int handleRedirect(String url);

    boolean isLoggedIn();
}
