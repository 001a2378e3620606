/*
 * Copies a TaskInfo from the accessible object into a ChatTaskItemPresenter's taskInfo field, but
 * only when one is present.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.business.im.model.TaskInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class ChatTaskItemPresenterBinder implements Injector {

    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    @Override
    public final void inject(Object object, Object accessible) {
        ChatTaskItemPresenter presenter = (ChatTaskItemPresenter)object;
        // The has check runs first, so the field keeps its current value when no TaskInfo is held.
        if(Accessors.has(accessible, TaskInfo.class)) {
            presenter.taskInfo = Accessors.fetch(accessible, TaskInfo.class);
        }

    }
}
