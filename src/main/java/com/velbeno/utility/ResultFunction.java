package com.velbeno.utility;

/**
 * Computes a result from one value.
 */
public interface ResultFunction<T, R> {
    R apply(T t);
}
