/*
 * Copies the hosting fragment and the tutorial section from an injection source into a
 * RecentTutorialsPresenter, fetching the fragment under the string key "FRAGMENT" and the section
 * by its class.
 */
package com.kuaishou.athena.business.get2.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.get2.list.TutorialSection;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class RecentTutorialsInjector implements Injector {
    private final Set<String> keys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public RecentTutorialsInjector() {
        keys.add("FRAGMENT");
        classKeys.add(TutorialSection.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        RecentTutorialsPresenter presenterImpl = (RecentTutorialsPresenter) target;

        Object fragmentObj = Accessors.fetch(source, "FRAGMENT");
        if (fragmentObj != null) {presenterImpl.fragment = (BaseFragment) fragmentObj;}

        Object tutorialSectionObj = Accessors.fetch(source, TutorialSection.class);
        if (tutorialSectionObj != null) {presenterImpl.tutorialSection = (TutorialSection) tutorialSectionObj;}
    }
}
