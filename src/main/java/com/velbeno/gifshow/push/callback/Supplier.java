/*
 * Supplies a value of type T on demand.
 */
package com.velbeno.gifshow.push.callback;

public interface Supplier<T> {
    T get();
}
