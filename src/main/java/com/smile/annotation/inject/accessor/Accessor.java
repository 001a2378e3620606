package com.smile.annotation.inject.accessor;

import java.util.Set;

/**
 * Generated per class and registered with Accessors: reads and writes the fields that the class
 * supplies by type or by name, passing the rest to the accessor of its superclass (set up by init).
 */
public interface Accessor<T> {
    Object get(T target, Class type);

    Object get(T target, String name);

    void set(T target, Class type, Object value);

    void set(T target, String name, Object value);

    Set allTypes(T target);

    Set allNames(T target);

    Set allValues(T target);

    Accessor<T> init();

    void inject(T target, Object source);
}
