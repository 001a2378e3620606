/*
 * Mutable holder for the inputs of a login or profile request: phone, code and session fields,
 * optional value providers for profile fields, and a completion callback.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.model.User;
import com.velbeno.utility.ClickLimiter;

public final class LoginRequest2 {
    /**
     * Each request has its own throttle, separate from the panel's.
     */
    public ClickLimiter limiter = new ClickLimiter();
    /**
     * Called by LoginSuccessConsumer after the user info is stored; may be null.
     */
    public Callback onFinish;
    public String countryCode;
    public String phoneNumber;
    public String code;
    public String sessionToken;
    public User.Gender gender;
    public boolean profileRequired;
    public boolean silent;
    public LoginCallbacks.ValueProvider uidSupplier;
    public LoginCallbacks.ValueProvider nameSupplier;
    public LoginCallbacks.ValueProvider avatarSupplier;
    public LoginCallbacks.ValueProvider phoneSupplier;
    public LoginCallbacks.ValueProvider genderSupplier;

    public interface Callback {
        void onReady();
    }
}
