/*
 * A ValueConsumer that stores a value into target keyed by the value's exact runtime class.
 */
package com.smile.gifmaker.mvps.utils;

import com.smile.annotation.inject.accessor.Accessor;

/** Sets value into target under the value's own class. */
public class ObjectSetter implements ValueConsumer {
    private final Object target;
    private final Object value;

    public ObjectSetter(Object target, Object value) {
        this.target = target;
        this.value = value;
    }

    /**
     * A null value throws NullPointerException here, since getClass is called on it; ClassSetter
     * takes the key separately.
     */
    @Override
    public void accept(Object accessor) {
        ((Accessor) accessor).set(target, value.getClass(), value);
    }
}
