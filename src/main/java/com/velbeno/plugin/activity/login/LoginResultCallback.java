/*
 * Single-method callback through which a finished LoginResult is delivered.
 */
package com.velbeno.plugin.activity.login;

public interface LoginResultCallback
{
    public void onLoginResult(LoginResult result);
}
