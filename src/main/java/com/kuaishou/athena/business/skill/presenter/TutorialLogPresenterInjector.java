/*
 * Fills a TutorialLogPresenter's fields from the extras object. The PageLogger and TutorialInfo
 * are looked up by type, and the position by the ADAPTER_POSITION name. Each field is written only
 * when its lookup returns non-null, so a missing extra leaves the earlier value in place.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.log.PageLogger;
import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialLogPresenterInjector implements Injector {

    private final Set<String> extraNames = new HashSet();
    private final Set<Class> extraTypes = new HashSet();

    /**
     * Registers ADAPTER_POSITION as a name key and TutorialInfo as a type key.
     */
    public TutorialLogPresenterInjector() {
        this.extraNames.add("ADAPTER_POSITION");
        this.extraTypes.add(TutorialInfo.class);
    }

    @Override
    public final void inject(Object target, Object extras) {
        TutorialLogPresenter tutorialLogPresenter = (TutorialLogPresenter) target;
        PageLogger pageLogger = (PageLogger) Accessors.get(extras, PageLogger.class);
        if (pageLogger != null) {
            tutorialLogPresenter.logHelper = pageLogger;
        }
        Integer num = (Integer) Accessors.get(extras, "ADAPTER_POSITION");
        if (num != null) {
            // The boxed Integer is unboxed into the presenter's int field.
            tutorialLogPresenter.position = num.intValue();
        }
        TutorialInfo tutorialInfo = (TutorialInfo) Accessors.get(extras, TutorialInfo.class);
        if (tutorialInfo != null) {
            tutorialLogPresenter.tutorialInfo = tutorialInfo;
        }
    }
}
