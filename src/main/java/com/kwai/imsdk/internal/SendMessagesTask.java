/*
 * Sends a batch of messages. It first stores each one with sending false, caches the whole list in
 * messageCache at once, and tells the manager's delegate about an insert of type 1. Each message
 * then gets its own Observable, which rebuilds a ChatMessage from the model's fields and either
 * uploads and sends it or sends it directly. Every Observable runs on ImSchedulers.WORKER, reports
 * on ImSchedulers.MAIN and feeds its own SendMessageObserver, so results reach the listener one
 * message at a time and one failure does not stop the others.
 */
package com.kwai.imsdk.internal;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.imsdk.SendListener;
import com.kwai.imsdk.internal.util.ImSchedulers;
import com.kwai.imsdk.message.BaseMessage;

import java.util.List;

public final class SendMessagesTask implements Runnable  {
    final KwaiChatManager manager;
    /**
     * This is a raw list, so every element must be a BaseMessage or the casts in run throw
     * ClassCastException.
     */
    final List messages;
    final SendListener listener;

    public SendMessagesTask(KwaiChatManager manager, List messages, SendListener listener) {
        this.manager = manager;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public final void run() {
        for (BaseMessage message : (List<BaseMessage>)messages) {
            if (message instanceof MediaMessage) {
                // With sending false, insertMessage does not cache anything; the batch is cached
                // once below.
                manager.insertMediaMessage((MediaMessage)message, false);
            } else {
                manager.insertMessage(message, false);
            }
        }
        manager.messageCache.insertMessages(messages);

        if (manager.delegate != null) {
            manager.delegate.onMessagesChanged(1, messages);
        }

        // Subscribing starts each send at once, and run returns without waiting for any of them.
        for (BaseMessage message : (List<BaseMessage>)messages) {
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public final void subscribe(ObservableEmitter<Integer> emitter) {
                    BaseMessage msg = message;
                    // Built from the model's own fields, starting from its seq id, not from what
                    // the insert returned.
                    ChatMessage chatMessage = new ChatMessage(msg.getSeqId());
                    chatMessage.setSender(msg.getSender());
                    chatMessage.setCreateTime(msg.getCreateTime());
                    chatMessage.setTargetId(msg.getTargetId());
                    chatMessage.setType(msg.getType());
                    chatMessage.setSubType(msg.getSubType());
                    chatMessage.setText(msg.getText());
                    chatMessage.setAttachment(msg.getAttachment());
                    chatMessage.setData(msg.getData());
                    chatMessage.setCategory(msg.getCategory());
                    chatMessage.setName2(msg.getName2());
                    chatMessage.setExpireTime(msg.getExpireTime());
                    chatMessage.setSortTime(msg.getSortTime());
                    if (message instanceof MediaMessage) {
                        manager.uploadAndSend((MediaMessage)message, chatMessage, emitter);
                    } else if (message instanceof BaseMessage) {
                        KwaiChatManager.handleSendResult(chatMessage, emitter);
                    }
                }
            }).subscribeOn(ImSchedulers.WORKER).observeOn(ImSchedulers.MAIN)
                    .subscribe(new KwaiChatManager.SendMessageObserver(message, listener));
        }
    }
}
