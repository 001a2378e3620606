package com.smile.inject.core.access;

/** Points at the value that target supplies under key, to be read when needed. */
public class Reference<T> {
    public final Object target;
    public final String key;

    public Reference(Object target, String key) {
        this.target = target;
        this.key = key;
    }
}
