package com.smile.inject.core.field;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.framework.core.inject.InjectorConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The accessor of each class, and the lookups that injection makes on a caller object through
 * InjectorConfig.delegate: a value by type or by name, and whether the object supplies one.
 */
public final class Accessors {
    private static final Map<Class, Accessor> ACCESSORS = new HashMap<>();

    /** Used for classes that no registered accessor covers: supplies nothing. */
    private static final Accessor EMPTY = new Accessor() {
        public Object get(Object target, Class type) { return null; }
        public Object get(Object target, String name) { return null; }
        public void set(Object target, Class type, Object value) { }
        public void set(Object target, String name, Object value) { }
        public Set allTypes(Object target) { return Collections.emptySet(); }
        public Set allNames(Object target) { return Collections.emptySet(); }
        public Set allValues(Object target) { return Collections.emptySet(); }
        public Accessor init() { return this; }
        public void inject(Object target, Object source) { }
    };

    public static void register(Class cls, Accessor accessor) {
        ACCESSORS.put(cls, accessor);
    }

    /** The accessor registered for cls or its nearest superclass. */
    public static Accessor forClass(Class cls) {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            Accessor accessor = ACCESSORS.get(c);
            if (accessor != null) {
                return accessor.init();
            }
        }
        return EMPTY;
    }

    /** The accessor that a generated accessor of cls hands what it does not know itself. */
    public static <T> Accessor<T> ofSuper(Class<T> cls) {
        return forClass(cls.getSuperclass());
    }

    /** Sets each name and type that accessor knows on target from source, where source has it. */
    public static void inject(Accessor accessor, Object target, Object source) {
        for (Object name : accessor.allNames(target)) {
            if (has(source, (String) name)) {
                accessor.set(target, (String) name, fetch(source, (String) name));
            }
        }
        for (Object type : accessor.allTypes(target)) {
            if (has(source, (Class) type)) {
                accessor.set(target, (Class) type, fetch(source, (Class) type));
            }
        }
    }

    public static <T> T fetch(Object source, Class<T> type) {
        return InjectorConfig.delegate.fetchByType(source, type);
    }

    public static <T> T fetch(Object source, String name) {
        return InjectorConfig.delegate.fetchByName(source, name);
    }

    public static boolean has(Object source, Class type) {
        return InjectorConfig.delegate.allTypes(source).contains(type);
    }

    public static boolean has(Object source, String name) {
        return InjectorConfig.delegate.allNames(source).contains(name);
    }

    public static void set(Object target, String name, Object value) {
        InjectorConfig.delegate.setByName(target, name, value);
    }

    // The same lookups under the names the generated injectors call them by.

    public static <T> T fetchByType(Object source, Class<T> type) { return fetch(source, type); }

    public static <T> T fetchByClass(Object source, Class<T> type) { return fetch(source, type); }

    public static <T> T getValue(Object source, Class<T> type) { return fetch(source, type); }

    public static <T> T get(Object source, Class<T> type) { return fetch(source, type); }

    public static <T> T get(Object source, String name) { return fetch(source, name); }

    public static <T> T fetchByName(Object source, String name) { return fetch(source, name); }

    public static <T> T fetchByKey(Object source, String name) { return fetch(source, name); }

    public static boolean hasType(Object source, Class type) { return has(source, type); }

    public static boolean hasValue(Object source, Class type) { return has(source, type); }

    public static boolean hasName(Object source, String name) { return has(source, name); }

    public static boolean hasKey(Object source, String name) { return has(source, name); }
}
