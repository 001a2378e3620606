package com.velbeno.utility;

/**
 * Takes one value: a click target, a view to bind, an error to handle.
 */
public interface Callback<T> {
    void call(T t);
}
