package com.smile.inject.core.provider;

/** A caller object that supplies one value under one name. */
public class NamedConsumer {
    public final String name;
    public final Object value;

    public NamedConsumer(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
