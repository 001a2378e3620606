/*
 * An RxJava source that, when subscribed, stores a new message with sending set and then sends it,
 * reporting through the emitter. Media goes through insertMediaMessage, which also needs a url,
 * and then through uploadAndSend for upload progress and the send. Other messages are stored with
 * insertMessage and sent synchronously by handleSendResult. A null message fails with -109, and a
 * failed store fails with -110 before any send starts.
 */
package com.kwai.imsdk.internal;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.imsdk.message.BaseMessage;

public final class InsertAndSendSource implements ObservableOnSubscribe<Integer> {
    final KwaiChatManager manager;
    final BaseMessage message;

    public InsertAndSendSource(KwaiChatManager manager, BaseMessage message) {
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
            MediaMessage msg = (MediaMessage) message;
            ChatMessage chatMessage = manager.insertMediaMessage(msg, true);
            if (chatMessage == null) {
                emitter.onError(new KwaiChatManager.SendMsgThrowable(-110, "message is inserted Failedis"));
                return;
            }
            manager.uploadAndSend(msg, chatMessage, emitter);
        } else if (message instanceof BaseMessage) {
            ChatMessage chatMessage = manager.insertMessage(message, true);
            if (chatMessage == null) {
                emitter.onError(new KwaiChatManager.SendMsgThrowable(-110, "message is inserted Failedis"));
                return;
            }
            KwaiChatManager.handleSendResult(chatMessage, emitter);
        }
    }
}
