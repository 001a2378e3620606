/*
 * Fills SendStatuePresenter's messageHelper from the MESSAGE_OPERATION_LISTENER key and its
 * message from the BaseMessage type. These are the two inputs SendStatueClickListener reads.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SendStatuePresenterBinder implements Injector {

    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public SendStatuePresenterBinder() {
        // Registers one key and one type, matching the two fetches in inject.
        this.keys.add("MESSAGE_OPERATION_LISTENER");
        this.types.add(BaseMessage.class);
    }

    @Override
    public final void inject(Object object, Object accessible) {
        MsgPresenter.SendStatuePresenter presenter = (MsgPresenter.SendStatuePresenter)object;
        Object listener = Accessors.fetch(accessible, "MESSAGE_OPERATION_LISTENER");
        // If no listener is found, messageHelper keeps its prior value; while it is null,
        // SendStatueClickListener ignores taps.
        if(listener != null) {
            presenter.messageHelper = (AlbumItemListener)listener;
        }

        Object message = Accessors.fetch(accessible, BaseMessage.class);
        if(message != null) {
            presenter.message = (BaseMessage)message;
        }

    }
}
