/*
 * Fills a ConversationClearPresenter's conversation and mateInfo fields from the accessible
 * object, looking each one up by type.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.model.MateInfo;
import com.kwai.imsdk.MessageHolder;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class ConversationClearPresenterBinder implements Injector {

    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public ConversationClearPresenterBinder() {
    }

    @Override
    public final void inject(Object object, Object accessible) {
        ConversationClearPresenter presenter = (ConversationClearPresenter)object;
        // Each field is assigned only when fetch returns non-null, so a missing value leaves the
        // earlier one in place.
        Object conversation = Accessors.fetch(accessible, MessageHolder.class);
        if(conversation != null) {
            presenter.conversation = (MessageHolder)conversation;
        }

        // MateInfo decides in onBind whether the long-press handler is attached, so a missing one
        // disables clearing.
        Object mateInfo = Accessors.fetch(accessible, MateInfo.class);
        if(mateInfo != null) {
            presenter.mateInfo = (MateInfo)mateInfo;
        }

    }
}
