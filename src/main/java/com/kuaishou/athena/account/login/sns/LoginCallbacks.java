/*
 * Groups the callback interfaces used by login flows: value providers for profile fields, and a
 * listener that is told when a check result or completion arrives.
 */
package com.kuaishou.athena.account.login.sns;

public final class LoginCallbacks {
    public interface ValueProvider {
        String getValue();
    }

    public interface PrimaryValueProvider extends ValueProvider {
    }

    public interface SecondaryValueProvider extends ValueProvider {
    }

    public interface LoginListener {
        void onComplete();

        void onCheck(boolean firstLogin);
    }

    static Object lock = new Object();
}
