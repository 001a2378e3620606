package com.smile.framework.core.inject;

import com.smile.inject.core.field.Injector;

import java.util.HashMap;
import java.util.Map;

/** The injector of each presenter class, keyed by the exact class. */
public final class Injectors {
    private static final Map<Class, Injector> INJECTORS = new HashMap<>();

    public static void register(Class cls, Injector injector) {
        INJECTORS.put(cls, injector);
    }

    public static Injector get(Class cls) {
        return INJECTORS.get(cls);
    }
}
