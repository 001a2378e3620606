/*
 * Implements the field injector for TaskMsgPresenter and fills three fields from the caller.
 * listener comes from the value named "MESSAGE_OPERATION_LISTENER", fragment from the value named
 * "FRAGMENT", and message from the value of type BaseMessage. The constructor puts both names in
 * keys and the type in types.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kuaishou.athena.business.im.ui.MessageFragment;
import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TaskMsgBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public TaskMsgBinder() {
        this.keys.add("MESSAGE_OPERATION_LISTENER");
        this.keys.add("FRAGMENT");
        this.types.add(BaseMessage.class);
    }

    // Copies the injectable values found in the caller into the presenter.
    @Override
    public final void inject(Object target, Object caller) {
        TaskMsgPresenter taskMsgPresenter = (TaskMsgPresenter) target;

        Object MESSAGE_OPERATION_LISTENER = Accessors.fetchByName(caller, "MESSAGE_OPERATION_LISTENER");
        if (MESSAGE_OPERATION_LISTENER != null) {
            taskMsgPresenter.listener = (AlbumItemListener) MESSAGE_OPERATION_LISTENER;
        }

        Object FRAGMENT = Accessors.fetchByName(caller, "FRAGMENT");
        if (FRAGMENT != null) {
            // Here the "FRAGMENT" value must be a MessageFragment, not just any Fragment, or the
            // cast throws ClassCastException; a null value leaves the field unchanged.
            taskMsgPresenter.fragment = (MessageFragment) FRAGMENT;
        }

        Object baseMessage = Accessors.fetchByType(caller, BaseMessage.class);
        if (baseMessage != null) {
            taskMsgPresenter.message = (BaseMessage) baseMessage;
        }
    }
}
