/*
 * Implements the field injector for ShareVideoMsgPresenter. inject sets its listener from the
 * caller's value named "MESSAGE_OPERATION_LISTENER" and its message from the caller's value of
 * type BaseMessage. These are the two fields that ShareVideoLongClickListener later reads. The
 * constructor records that name in keys and that type in types.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class ShareVideoMsgBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public ShareVideoMsgBinder() {
        this.keys.add("MESSAGE_OPERATION_LISTENER");
        this.types.add(BaseMessage.class);
    }

    // Copies the injectable values found in the caller into the presenter.
    @Override
    public final void inject(Object target, Object caller) {
        ShareVideoMsgPresenter shareVideoMsgPresenter = (ShareVideoMsgPresenter) target;

        Object MESSAGE_OPERATION_LISTENER = Accessors.fetchByName(caller, "MESSAGE_OPERATION_LISTENER");
        // Each fetch is checked for null, so a caller without the value leaves the field
        // unchanged, while a value of the wrong class throws ClassCastException at the cast.
        if (MESSAGE_OPERATION_LISTENER != null) {
            shareVideoMsgPresenter.listener = (AlbumItemListener) MESSAGE_OPERATION_LISTENER;
        }

        Object baseMessage = Accessors.fetchByType(caller, BaseMessage.class);
        if (baseMessage != null) {
            shareVideoMsgPresenter.message = (BaseMessage) baseMessage;
        }
    }
}
