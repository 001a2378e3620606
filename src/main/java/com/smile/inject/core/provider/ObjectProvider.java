package com.smile.inject.core.provider;

import java.util.Set;

/** Reads values out of one caller object by type or by name; see InjectorConfig.delegate. */
public abstract class ObjectProvider {
    public abstract <F, T> T fetchByType(F source, Class<T> type);

    public abstract <F, T> T fetchByName(F source, String name);

    public abstract <F, T> void setByName(F source, String name, T value);

    public abstract Set<String> allNames(Object source);

    public abstract Set<Class> allTypes(Object source);
}
