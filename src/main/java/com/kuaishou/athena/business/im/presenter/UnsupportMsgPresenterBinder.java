/*
 * Copies the BaseMessage from the accessible object into UnsupportMsgPresenter's message field,
 * which onBind then checks for UnknownMessage.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class UnsupportMsgPresenterBinder implements Injector {

    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public UnsupportMsgPresenterBinder() {
        this.types.add(BaseMessage.class);
    }

    @Override
    public final void inject(Object object, Object accessible) {
        UnsupportMsgPresenter presenter = (UnsupportMsgPresenter)object;
        Object message = Accessors.fetch(accessible, BaseMessage.class);
        // Skipping null keeps an earlier message; if none is ever set, onBind shows nothing.
        if(message != null) {
            presenter.message = (BaseMessage)message;
        }

    }
}
