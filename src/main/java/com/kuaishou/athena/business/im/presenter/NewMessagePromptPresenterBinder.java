/*
 * Copies the BaseMessage from the accessible object into NewMessagePromptPresenter's message
 * field.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class NewMessagePromptPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    @Override
    public final void inject(Object o, Object o2) {
        // o must be a NewMessagePromptPresenter and o2 the accessible source; a wrong first
        // argument throws ClassCastException.
        MsgPresenter.NewMessagePromptPresenter newMessagePromptPresenter = (MsgPresenter.NewMessagePromptPresenter)o;
        Object message = Accessors.fetch(o2, BaseMessage.class);
        // Null results are skipped, so an earlier message stays bound.
        if (message != null) {
            newMessagePromptPresenter.message = (BaseMessage)message;
        }
    }

    public NewMessagePromptPresenterBinder() {
        this.types.add(BaseMessage.class);
    }
}
