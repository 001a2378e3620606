package com.smile.gifmaker.mvps.utils;

import com.google.common.base.Function;
import com.smile.inject.core.field.Accessors;

/** Applies a function to the value that target supplies, or gives defaultValue when there is none. */
public final class Invokers {
    public static Object invokeByKey(Object target, String name, Function function, Object defaultValue) {
        Object value = Accessors.fetch(target, name);
        return value != null ? function.apply(value) : defaultValue;
    }

    public static Object invokeByClass(Object target, Class type, Function function, Object defaultValue) {
        Object value = Accessors.fetch(target, type);
        return value != null ? function.apply(value) : defaultValue;
    }
}
