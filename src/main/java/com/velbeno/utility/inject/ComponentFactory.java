package com.velbeno.utility.inject;

/**
 * Makes an instance of the given type, or returns null for a type it does not provide.
 */
public interface ComponentFactory {
    <T> T create(Class<T> type);
}
