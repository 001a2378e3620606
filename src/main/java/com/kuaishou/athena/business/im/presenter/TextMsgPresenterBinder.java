/*
 * Fills TextMsgPresenter's listener from the MESSAGE_OPERATION_LISTENER key and its message from
 * the BaseMessage type.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TextMsgPresenterBinder implements Injector {

    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public TextMsgPresenterBinder() {
        // This is the key that MessageOperationAccessor resolves to a MessageOperationContext's
        // listener.
        this.keys.add("MESSAGE_OPERATION_LISTENER");
        this.types.add(BaseMessage.class);
    }

    @Override
    public final void inject(Object object, Object accessible) {
        TextMsgPresenter presenter = (TextMsgPresenter)object;
        Object listener = Accessors.fetch(accessible, "MESSAGE_OPERATION_LISTENER");
        if(listener != null) {
            // The value must implement AlbumItemListener or the cast throws; a null fetch keeps
            // the prior listener.
            presenter.listener = (AlbumItemListener)listener;
        }

        Object message = Accessors.fetch(accessible, BaseMessage.class);
        // The same rule applies to the message: null leaves it unchanged.
        if(message != null) {
            presenter.message = (BaseMessage)message;
        }

    }
}
