/*
 * Accessor the injection library uses for CommonEntry. It answers requests for the EntryBuilder
 * class itself by reading or writing the entry's builder field, and passes every other name or
 * type to a delegate built for CommonEntry's superclass. init must run before the other methods,
 * because they call the delegate without checking it. EntryPresenterInjector reads the builder
 * under the same class key.
 */
package com.kuaishou.athena.business.settings.model;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

public final class EntryFieldAccessor implements Accessor {
    private Accessor delegate;

    public EntryFieldAccessor() {
        // Registers EntryBuilder as the type this accessor handles itself; allTypes reports it
        // together with the delegate's types.
        classKeys.add(CommonEntry.EntryBuilder.class);
    }

    @Override
    public final Accessor<CommonEntry> init() {
        // The delegate is created once; later init calls keep it and just return this.
        if (delegate == null) {
            delegate = Accessors.ofSuper(CommonEntry.class);
        }
        return this;
    }

    @Override
    public final void inject(Object target, Object source) {
        Accessors.inject(this, target, source);
    }

    @Override
    public final void set(Object target, String key, Object value) {
        CommonEntry entry = (CommonEntry) target;
        delegate.set(entry, key, value);
    }

    @Override
    public final void set(Object target, Class cls, Object value) {
        CommonEntry entry = (CommonEntry) target;
        // The check is exact class identity, so only EntryBuilder.class itself replaces the
        // builder; any other class goes to the delegate.
        if (cls == CommonEntry.EntryBuilder.class) {
            entry.builder = (CommonEntry.EntryBuilder) value;
        } else {
            delegate.set(entry, cls, value);
        }
    }

    private final Set<String> stringKeys = new HashSet<>();

    @Override
    public final Set allNames(Object target) {
        CommonEntry entry = (CommonEntry) target;
        Set<String> keys = new HashSet<>(stringKeys);
        keys.addAll(delegate.allNames(entry));
        return keys;
    }

    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final Set allValues(Object target) {
        CommonEntry entry = (CommonEntry) target;
        Set values = new HashSet<>();
        // A null builder is left out, so the returned set holds only real values.
        if (entry.builder != null) {
            values.add(entry.builder);
        }
        values.addAll(delegate.allValues(entry));
        return values;
    }

    @Override
    public final Object get(Object target, String key) {
        CommonEntry entry = (CommonEntry) target;
        return delegate.get(entry, key);
    }

    @Override
    public final Object get(Object target, Class cls) {
        CommonEntry entry = (CommonEntry) target;
        return cls == CommonEntry.EntryBuilder.class ? entry.builder : delegate.get(entry, cls);
    }

    @Override
    public final Set allTypes(Object target) {
        CommonEntry entry = (CommonEntry) target;
        Set<Class> classes = new HashSet<>(classKeys);
        classes.addAll(delegate.allTypes(entry));
        return classes;
    }
}
