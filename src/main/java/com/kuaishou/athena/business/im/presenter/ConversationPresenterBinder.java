/*
 * Copies a MessageHolder from the accessible object into ConversationPresenter's message field,
 * registering MessageHolder as the one type it reads.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kwai.imsdk.MessageHolder;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class ConversationPresenterBinder implements Injector {

    /**
     * Stays empty, because this binder looks things up by type only.
     */
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public ConversationPresenterBinder() {
        this.types.add(MessageHolder.class);
    }

    @Override
    public final void inject(Object object, Object accessible) {
        ConversationPresenter presenter = (ConversationPresenter)object;
        Object message = Accessors.fetch(accessible, MessageHolder.class);
        // A null fetch leaves message unchanged rather than clearing it.
        if(message != null) {
            presenter.message = (MessageHolder)message;
        }

    }
}
