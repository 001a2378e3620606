package com.velbeno.utility;

/**
 * Binds a pair of values, such as a dialog and its content view.
 */
public interface BiCallback<A, B> {
    void bind(A a, B b);
}
