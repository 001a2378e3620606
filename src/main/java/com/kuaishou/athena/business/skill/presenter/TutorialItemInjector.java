/*
 * Gives a TutorialItemPresenter its adapter position, read under the ADAPTER_POSITION key, and its
 * TutorialInfo, read by type.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialItemInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public TutorialItemInjector() {
        classKeys.add(TutorialInfo.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        TutorialItemPresenter host = (TutorialItemPresenter) target;
        // Position is looked up by string key rather than by type, and it is assigned only when
        // hasKey reports that key; otherwise the earlier position stays.
        if (Accessors.hasKey(source, "ADAPTER_POSITION")) {
            host.position = (java.lang.Integer) Accessors.fetchByKey(source, "ADAPTER_POSITION");
        }
        Object _FIELD = Accessors.fetchByType(source, TutorialInfo.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.tutorialInfo = (TutorialInfo) _FIELD;
        }
    }
}
