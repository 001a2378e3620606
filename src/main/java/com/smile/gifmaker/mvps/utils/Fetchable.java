package com.smile.gifmaker.mvps.utils;

import com.google.common.base.Function;

/** An object that reads its own injectable values by name or by type. */
public interface Fetchable {
    Object get(String name);

    Object get(Class type);

    Object invokeNonNull(String name, Function function, Object defaultValue);

    Object invokeNonNull(Class type, Function function, Object defaultValue);

    Object loopFetcher(Object target, Function function);

    Object loopFetcher(Object target, ValueConsumer consumer);
}
