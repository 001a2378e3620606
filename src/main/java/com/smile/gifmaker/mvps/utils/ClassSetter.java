/*
 * A ValueConsumer that, given a class's Accessor, stores one value into a target under an
 * explicitly chosen type.
 */
package com.smile.gifmaker.mvps.utils;

import com.smile.annotation.inject.accessor.Accessor;

/** Sets value into target under the given class. */
public class ClassSetter implements ValueConsumer {
    private final Object target;
    private final Class type;
    private final Object value;

    public ClassSetter(Object target, Class type, Object value) {
        this.target = target;
        this.type = type;
        this.value = value;
    }

    /**
     * The given type is used, not the value's runtime class, so a subclass instance can fill a
     * slot keyed by its supertype.
     */
    @Override
    public void accept(Object accessor) {
        ((Accessor) accessor).set(target, type, value);
    }
}
