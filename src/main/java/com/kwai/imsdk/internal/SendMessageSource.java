package com.kwai.imsdk.internal;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.imsdk.message.BaseMessage;

public final class SendMessageSource implements ObservableOnSubscribe<Integer>  {
    final KwaiChatManager manager;
    final BaseMessage message;

    public SendMessageSource(KwaiChatManager manager, BaseMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) {
        if (message == null) {
            emitter.onError(new KwaiChatManager.SendMsgThrowable(-109, "msg is null"));
            return;
        }

        if (message instanceof MediaMessage) {
            // The delete happens before the insert, so a failed insert still leaves the old record
            // removed.
            MessageSDKClient.deleteMessage(message.getName2(),
                    message.getCategory(), message.getTargetId());
            MediaMessage media = (MediaMessage) message;
            String mediaKey = media.getMediaKey();
            // media that is already uploaded is sent without a new upload
            if (mediaKey.startsWith("ks://")) {
                ChatMessage chatMessage = manager.insertMessage(message, true);
                if (chatMessage == null) {
                    emitter.onError(new KwaiChatManager.SendMsgThrowable(-110, "message is inserted Failedis"));
                    return;
                }
                KwaiChatManager.handleSendResult(chatMessage, emitter);
            } else {
                // This stores through insertMessage, not insertMediaMessage, so startTransfer is
                // not called and no url is checked before the upload.
                ChatMessage chatMessage = manager.insertMessage(media, true);
                if (chatMessage == null) {
                    emitter.onError(new KwaiChatManager.SendMsgThrowable(-110, "message is inserted Failedis"));
                    return;
                }
                manager.uploadAndSend(media, chatMessage, emitter);
            }
        } else if (message instanceof BaseMessage) {
            // As with media, the stored copy is deleted before the message is inserted and sent
            // again.
            MessageSDKClient.deleteMessage(message.getName2(),
                    message.getCategory(), message.getTargetId());
            ChatMessage chatMessage = manager.insertMessage(message, true);
            if (chatMessage == null) {
                emitter.onError(new KwaiChatManager.SendMsgThrowable(-110, "message is inserted Failedis"));
                return;
            }
            KwaiChatManager.handleSendResult(chatMessage, emitter);
        }
    }
}
