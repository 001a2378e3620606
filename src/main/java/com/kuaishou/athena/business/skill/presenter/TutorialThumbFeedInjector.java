/*
 * Fills four fields of a TutorialThumbFeedPresenter from one source: the BaseFragment stored under
 * the FRAGMENT key, a PageLogger and a TutorialInfo found by type, and the adapter position under
 * ADAPTER_POSITION. Each field is written only when its lookup succeeds.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialThumbFeedInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public TutorialThumbFeedInjector() {
        stringKeys.add("FRAGMENT");
        classKeys.add(TutorialInfo.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        TutorialThumbFeedPresenter host = (TutorialThumbFeedPresenter) target;
        // The fragment is looked up by name and cast to BaseFragment, so any non-null value stored
        // under FRAGMENT must be one, or the cast throws ClassCastException.
        Object _FIELD = Accessors.fetchByKey(source, "FRAGMENT");
        if (_FIELD != null) {
            //noinspection unchecked
            host.fragment = (com.kuaishou.athena.base.BaseFragment) _FIELD;
        }
        _FIELD = Accessors.fetchByType(source, com.kuaishou.athena.log.PageLogger.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.logger = (com.kuaishou.athena.log.PageLogger) _FIELD;
        }
        if (Accessors.hasKey(source, "ADAPTER_POSITION")) {
            host.position = (java.lang.Integer) Accessors.fetchByKey(source, "ADAPTER_POSITION");
        }
        _FIELD = Accessors.fetchByType(source, TutorialInfo.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.tutorialInfo = (TutorialInfo) _FIELD;
        }
    }
}
