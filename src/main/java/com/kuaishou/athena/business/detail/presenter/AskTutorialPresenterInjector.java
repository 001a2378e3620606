/*
 * Copies two injectable values from a source object into an AskTutorialPresenter through
 * Accessors: the FeedInfo is looked up by its type and the position by the key
 * "DETAIL_POSITION_INDEX". The constructor records that type and that key as what this injector
 * declares. inject leaves a target field unchanged whenever its lookup returns null.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class AskTutorialPresenterInjector implements Injector {
    private final Set<String> extraKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        DetailNormalPresenter.AskTutorialPresenter targetInstance = (DetailNormalPresenter.AskTutorialPresenter) target;
        Object value;

        value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            targetInstance.feedInfo = (FeedInfo) value;
        }

        value = Accessors.fetchByKey(source, "DETAIL_POSITION_INDEX");
        if (value != null) {
            // The value stored under this key has to be an Integer, since it is cast before it is
            // assigned to position.
            targetInstance.position = (Integer) value;
        }
    }

    public AskTutorialPresenterInjector() {
        requiredTypes.add(FeedInfo.class);
        extraKeys.add("DETAIL_POSITION_INDEX");
    }
}
