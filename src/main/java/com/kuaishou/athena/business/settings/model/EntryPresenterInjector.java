/*
 * Gives a CommonEntryPresenter the EntryBuilder fetched from the bind source by its class, which
 * is how the presenter finds the state it observes.
 */
package com.kuaishou.athena.business.settings.model;

import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class EntryPresenterInjector implements Injector {
    @Override
    public final void inject(Object target, Object source) {
        CommonEntry.CommonEntryPresenter entryPresenter = (CommonEntry.CommonEntryPresenter) target;
        Object builder = Accessors.fetch(source, CommonEntry.EntryBuilder.class);
        // When no builder is found, the presenter keeps whatever entry it already had, which may
        // be null.
        if (builder != null) {
            entryPresenter.entry = (CommonEntry.EntryBuilder) builder;
        }

    }

    private final Set<String> stringKeys = new HashSet<>();

    private final Set<Class> classKeys = new HashSet<>();

    public EntryPresenterInjector() {
        classKeys.add(CommonEntry.EntryBuilder.class);
    }
}
