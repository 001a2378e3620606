/*
 * Copies the BaseMessage from the accessible object into MessageTimePresenter's message field;
 * BaseMessage is the only type this binder registers.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MessageTimePresenterBinder implements Injector {

    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public MessageTimePresenterBinder() {
        this.types.add(BaseMessage.class);
    }

    @Override
    public final void inject(Object object, Object accessible) {
        // The cast requires object to be the MessageTimePresenter nested in MsgPresenter.
        MsgPresenter.MessageTimePresenter presenter = (MsgPresenter.MessageTimePresenter)object;
        Object message = Accessors.fetch(accessible, BaseMessage.class);
        // A missing message leaves the field as it was instead of nulling it.
        if(message != null) {
            presenter.message = (BaseMessage)message;
        }

    }
}
