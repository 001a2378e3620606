/*
 * Told by the registrar after each registration attempt succeeds or fails.
 */
package com.velbeno.gifshow.push.callback;

public interface ResultListener {

    void onRegistered();

    void onRegisterFailed(String pushToken,String reason);

}
