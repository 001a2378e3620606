/*
 * Serves the injection library's field access for RecyclerPresenterBase by handing every read,
 * write and listing to the accessor of its superclass. init must run before any other method,
 * because the fallback is null until then. inject passes this accessor itself to Accessors.inject,
 * so injection also ends up in the delegating methods.
 */
package com.kuaishou.athena.widget.recycler;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.Set;

/**
 * Accessor of RecyclerAdapter.RecyclerPresenterBase. The class declares no fields, so every lookup
 * goes to the accessor of its superclass.
 */
public final class RecyclerPresenterBaseAccessor implements Accessor<RecyclerAdapter.RecyclerPresenterBase> {
    /**
     * Set by the first init call; later calls keep the same fallback.
     */
    private Accessor<RecyclerAdapter.RecyclerPresenterBase> fallback;

    @Override
    public Accessor<RecyclerAdapter.RecyclerPresenterBase> init() {
        if (fallback == null) {
            fallback = Accessors.ofSuper(RecyclerAdapter.RecyclerPresenterBase.class);
        }
        // Returning this lets the caller chain init with the first lookup.
        return this;
    }

    @Override
    public Object get(RecyclerAdapter.RecyclerPresenterBase target, Class type) {
        return fallback.get(target, type);
    }

    @Override
    public Object get(RecyclerAdapter.RecyclerPresenterBase target, String name) {
        return fallback.get(target, name);
    }

    @Override
    public void set(RecyclerAdapter.RecyclerPresenterBase target, Class type, Object value) {
        fallback.set(target, type, value);
    }

    @Override
    public void set(RecyclerAdapter.RecyclerPresenterBase target, String name, Object value) {
        fallback.set(target, name, value);
    }

    @Override
    public Set allTypes(RecyclerAdapter.RecyclerPresenterBase target) {
        return fallback.allTypes(target);
    }

    @Override
    public Set allNames(RecyclerAdapter.RecyclerPresenterBase target) {
        return fallback.allNames(target);
    }

    @Override
    public Set allValues(RecyclerAdapter.RecyclerPresenterBase target) {
        return fallback.allValues(target);
    }

    @Override
    public void inject(RecyclerAdapter.RecyclerPresenterBase target, Object source) {
        // Passes this accessor rather than the fallback, so a lookup during injection still goes
        // through the methods above.
        Accessors.inject(this, target, source);
    }
}
