/*
 * Copies the hosting fragment, fetched under the key "FRAGMENT", into SearchPresenter.fragment; a
 * null result leaves the field unchanged, and a target of another type makes the cast throw.
 */
package com.kuaishou.athena.business.get2.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SearchPresenterInjector implements Injector {
    private final Set<String> keys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public SearchPresenterInjector() {
        keys.add("FRAGMENT");
    }

    @Override
    public final void inject(Object target, Object source) {
        SearchPresenter presenterImpl = (SearchPresenter) target;

        Object fragmentObj = Accessors.fetch(source, "FRAGMENT");
        if (fragmentObj != null) {presenterImpl.fragment = (BaseFragment) fragmentObj;}
    }
}
