/*
 * Copies the value stored under the "title_res" key of a source object onto a
 * SpliterEntry.SpliterPresenter's title field, using the injection library's Accessors lookup.
 */
package com.kuaishou.athena.business.settings.model;

import com.smile.inject.core.field.Injector;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

public final class SpliterPresenterBinder implements Injector {
    private final Set<String> titleKeys;

    private final Set<Class> titleTypes;

    public SpliterPresenterBinder() {
        this.titleKeys = new HashSet();
        this.titleTypes = new HashSet();
        this.titleKeys.add("title_res");
    }

    @Override
    public final void inject(Object target, Object source) {
        SpliterEntry.SpliterPresenter presenter = (SpliterEntry.SpliterPresenter) target;
        Object title = Accessors.fetch(source, "title_res");
        // A null lookup result leaves the presenter's current title as it is; a value that is not
        // a String fails the cast.
        if (title != null) {
            presenter.title = (String) title;
        }
    }
}
