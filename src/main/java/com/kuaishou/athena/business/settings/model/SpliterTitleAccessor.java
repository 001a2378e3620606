/*
 * Exposes a SpliterEntry's title field to the injection library under the name "title_res", on top
 * of the accessor that Accessors.ofSuper returns for SpliterEntry's superclass. Name-based get and
 * set handle "title_res" directly and pass every other name to that delegate. Type-based get and
 * set always go to the delegate. init must run before the get, set and all* methods, because they
 * dereference the delegate it creates.
 */
package com.kuaishou.athena.business.settings.model;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

public final class SpliterTitleAccessor implements Accessor {
    private Accessor delegate;

    private final Set<String> titleKeys;

    private final Set<Class> titleTypes;

    public SpliterTitleAccessor() {
        this.titleKeys = new HashSet();
        this.titleTypes = new HashSet();
        this.titleKeys.add("title_res");
    }

    @Override
    public final Accessor<SpliterEntry> init() {
        // Creating the delegate lazily means repeated init calls reuse one delegate, and returning
        // this lets callers chain the call.
        if (this.delegate == null) {
            this.delegate = Accessors.ofSuper(SpliterEntry.class);
        }
        return this;
    }

    @Override
    public final Object get(Object target, Class type) {
        SpliterEntry entry = (SpliterEntry) target;
        return this.delegate.get(entry, type);
    }

    @Override
    public final Object get(Object target, String name) {
        SpliterEntry entry = (SpliterEntry) target;
        return "title_res".equals(name) ? entry.title : this.delegate.get(entry, name);
    }

    @Override
    public final Set allTypes(Object target) {
        SpliterEntry entry = (SpliterEntry) target;
        // titleTypes is only ever filled by the constructor, which adds nothing to it, so the
        // result holds just the delegate's types.
        Set set = new HashSet<>(this.titleTypes);
        set.addAll(this.delegate.allTypes(entry));
        return set;
    }

    @Override
    public final void set(Object target, Class type, Object value) {
        SpliterEntry entry = (SpliterEntry) target;
        this.delegate.set(entry, type, value);
    }

    @Override
    public final void set(Object target, String name, Object value) {
        SpliterEntry entry = (SpliterEntry) target;
        if ("title_res".equals(name)) {
            entry.title = (String) value;
        } else {
            this.delegate.set(entry, name, value);
        }
    }

    @Override
    public final Set allNames(Object target) {
        SpliterEntry entry = (SpliterEntry) target;
        Set set = new HashSet<>(this.titleKeys);
        set.addAll(this.delegate.allNames(entry));
        return set;
    }

    @Override
    public final Set allValues(Object target) {
        SpliterEntry entry = (SpliterEntry) target;
        // A null title is left out, so an entry with no title contributes only the delegate's
        // values.
        Set set = new HashSet<>();
        if (entry.title != null) {
            set.add(entry.title);
        }
        set.addAll(this.delegate.allValues(entry));
        return set;
    }

    @Override
    public final void inject(Object target, Object source) {
        Accessors.inject(this, target, source);
    }
}
