package com.smile.gifmaker.mvps.utils;

import com.google.common.base.Function;
import com.smile.inject.core.field.Accessors;

/** Hands the accessor of an object's class (which reaches its superclasses) to a callback. */
public final class FetcherLoop {
    public static Object runFunction(Object target, Function function) {
        return function.apply(Accessors.forClass(target.getClass()));
    }

    public static Object runConsumer(Object target, ValueConsumer consumer) {
        consumer.accept(Accessors.forClass(target.getClass()));
        return null;
    }
}
