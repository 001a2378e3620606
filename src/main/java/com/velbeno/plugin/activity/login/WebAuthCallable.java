/*
 * ResultFunction whose apply ignores its argument and returns the host WebAuthViewClient's
 * checkLoginResult, so the check can be passed wherever a ResultFunction is taken.
 */
package com.velbeno.plugin.activity.login;

import com.velbeno.utility.ResultFunction;

final class WebAuthCallable implements ResultFunction {
    private final WebAuthActivity.WebAuthViewClient host;

    @Override
    public final Object apply(Object o) {
        return this.host.checkLoginResult();
    }

    WebAuthCallable(WebAuthActivity.WebAuthViewClient host) {
        this.host = host;
    }
}
