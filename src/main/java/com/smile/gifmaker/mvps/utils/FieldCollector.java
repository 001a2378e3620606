/*
 * A ValueConsumer that gathers every value an Accessor reports for target into a caller-supplied
 * set.
 */
package com.smile.gifmaker.mvps.utils;

import com.smile.annotation.inject.accessor.Accessor;

import java.util.Set;

/** Adds every value that target supplies to a set. */
public class FieldCollector implements ValueConsumer {
    private final Object target;
    private final Set values;

    public FieldCollector(Object target, Set values) {
        this.target = target;
        this.values = values;
    }

    @Override
    public void accept(Object accessor) {
        // The caller's set is filled in place; values equal by the set's own rules appear once.
        values.addAll(((Accessor) accessor).allValues(target));
    }
}
