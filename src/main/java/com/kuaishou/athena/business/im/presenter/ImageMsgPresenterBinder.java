/*
 * Fills an ImageMsgPresenter's messageHelper from the key MESSAGE_OPERATION_LISTENER and its
 * message from the BaseMessage type.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kwai.imsdk.message.BaseMessage;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class ImageMsgPresenterBinder implements Injector {

    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public ImageMsgPresenterBinder() {
        // When the accessible is a MessageOperationContext, MessageOperationAccessor answers this
        // key with the context's listener.
        this.keys.add("MESSAGE_OPERATION_LISTENER");
        this.types.add(BaseMessage.class);
    }

    @Override
    public final void inject(Object object, Object accessible) {
        ImageMsgPresenter presenter = (ImageMsgPresenter)object;
        Object listener = Accessors.fetch(accessible, "MESSAGE_OPERATION_LISTENER");
        if(listener != null) {
            // The value under this key must be an AlbumItemListener, or the cast throws
            // ClassCastException.
            presenter.messageHelper = (AlbumItemListener)listener;
        }

        Object message = Accessors.fetch(accessible, BaseMessage.class);
        // Nulls are skipped, so earlier values are kept.
        if(message != null) {
            presenter.message = (BaseMessage)message;
        }

    }
}
