/*
 * Manages one conversation, identified by chatType and targetId, for accountId. It stores outgoing
 * messages through MessageSDKClient, uploads media before sending, and loads pages of stored
 * history into messageCache. Send paths report to an RxJava emitter in order: 0 before upload,
 * upload progress scaled by 0.95, 95 once the upload is done, then 100 and completion, or a
 * SendMsgThrowable with a code. As a MessageListener it keeps only changes for this conversation,
 * applies them to messageCache and then forwards them to delegate.
 */
package com.kwai.imsdk.internal;

import android.net.Uri;
import android.util.Pair;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.data.RawData;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.imsdk.MessageListener;
import com.kwai.imsdk.SendListener;
import com.kwai.imsdk.internal.util.FileUploader;
import com.kwai.imsdk.internal.util.MediaUriCache;
import com.kwai.imsdk.internal.util.MessageKeyUtils;
import com.kwai.imsdk.message.BaseMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KwaiChatManager implements MessageListener {

    /**
     * Cleared by loadMessages after a non-empty page has been cached.
     */
    public volatile boolean loading;
    public volatile boolean syncEnabled = false;
    /**
     * Set by loadMessages when a page is empty or shorter than the requested count; this class
     * never resets it.
     */
    public volatile boolean reachedEnd = false;
    /**
     * Notified after messageCache has been updated, both from onMessagesChanged and from
     * SendMessagesTask.
     */
    MessageListener delegate;
    public String targetId;
    private String accountId;
    public int chatType;
    private MessageConverter messageConverter = new MessageFactory();

    public long cursor = -1;
    /**
     * Written by insertMessage, loadMessages, onMessagesChanged and SendMessagesTask.
     */
    public final MessageCache messageCache = new MessageCache();

    public KwaiChatManager(String accountId, int category, String targetId) {
        this.targetId = targetId;
        this.accountId = accountId;
        this.chatType = category;
    }

    /**
     * Stores the message through MessageSDKClient.sendMessage with the sending flag passed on,
     * then calls copyFrom with the result. Only a non-null result with sending true is cached
     * here; batch callers pass false and cache the whole list themselves. Callers treat a null
     * return as a failed store and report -110.
     */
    final ChatMessage insertMessage(BaseMessage message, boolean sending) {
        ChatMessage m = MessageSDKClient.sendMessage(message.getType(), message.getText(), message.getData(),
            message.getName2(), message.getCategory(), sending);
        message.copyFrom(m);
        if (m != null && sending) {
            messageCache.cacheMessage(message, true, false);
        }
        return m;
    }

    /**
     * Sends synchronously on the caller's thread and reports the result to the emitter. Code 0
     * emits 100 and completes. A null result gives -111. Code 24100 carries rc.data as text in the
     * platform default charset, or empty text when there is no data. Any other code carries
     * rc.from.
     */
    static void handleSendResult(ChatMessage message, ObservableEmitter<Integer> emitter) {
        final RawData rc = MessageSDKClient.sendMessageSync(message);
        if (rc == null) {
            emitter.onError(new SendMsgThrowable(-111, "message is sent Failedis"));
        } else {
            if (rc.type == 0) {
                emitter.onNext(100);
                emitter.onComplete();
            } else if (24100 == rc.type) {
                emitter.onError(new SendMsgThrowable(rc.type, rc.data == null ? "" : new String(rc.data)));
            } else {
                emitter.onError(new SendMsgThrowable(rc.type, rc.from));
            }
        }
    }

    /**
     * Must be called after the message has been stored, because both the failure and the success
     * path write that stored record back through MessageSDKClient.updateMessage.
     */
    final void uploadAndSend(MediaMessage media,
                             ChatMessage message, ObservableEmitter<Integer> emitter) {
        // The path part of the media key, parsed as a Uri, is made absolute against the working
        // directory if it is relative.
        String file = new File(Uri.parse(media.getMediaKey()).getPath()).getAbsolutePath();
        if (file == null) {
            emitter.onError(new SendMsgThrowable(-100, "file is null"));
            return;
        }

        MediaUriCache uriCache = MediaUriCache.getInstance();
        Uri uri = Uri.parse(media.getMediaKey());
        String key = MessageKeyUtils.getMessageKey(message);
        uriCache.uriMap.put(key, uri);
        // The progress entry starts at 0 and 0 is emitted before the upload; onSuccess, onFailure
        // and onCancel each remove the entry.
        UploadProgressCache.getInstance().putProgress(message, 0.0F);
        emitter.onNext(0);
        // The app id is taken from ImSessionManager's config, or is empty text when there is no
        // config.
        FileUploader.upload(file, ImSessionManager.getInstance().token, accountId, message,
            ImSessionManager.getInstance().config != null ? ImSessionManager.getInstance().config.appId : "",
            new FileUploader.UploadCallback() {
                @Override
                public final void onProgress(long total, long transfered) {
                    // A full transfer reads 95, which leaves the last 5 for the send step; for
                    // example, 50 of 200 bytes gives 50*100/200*0.95 = 23.75, emitted as 23.
                    float progress = (float) transfered * 100 / total * 0.95f;
                    UploadProgressCache.getInstance().putProgress(message, progress);
                    emitter.onNext((int) progress);
                }

                @Override
                public final void onFailure(int errorCode) {
                    // Calls markRead on the media and sets status 2 on the stored message, which
                    // is saved before the error is reported. The code is negated, so upload code 7
                    // is reported as -7, and nothing is emitted once the subscriber has disposed.
                    UploadProgressCache.getInstance()
                        .removeProgress(message);
                    media.markRead();
                    message.setStatus(2);
                    MessageSDKClient.updateMessage(message);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new SendMsgThrowable(-errorCode, ""));
                    }
                }

                @Override
                public final void onSuccess(String url) {
                    UploadProgressCache.getInstance().removeProgress(message);
                    // The url is set on the media and the media's data is copied into the stored
                    // message before it is saved. Then 95 is emitted and the message is sent
                    // synchronously on the thread that runs this callback.
                    media.setUrl(url);
                    message.setData(media.getData());
                    MessageSDKClient.updateMessage(message);
                    emitter.onNext(95);
                    handleSendResult(message, emitter);
                }

                @Override
                public final void onCancel() {
                    // A cancelled upload reports -112 with empty text, again only if the emitter
                    // has not been disposed.
                    UploadProgressCache.getInstance().removeProgress(message);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new SendMsgThrowable(-112, ""));
                    }
                }
            });
    }

    final ChatMessage insertMediaMessage(MediaMessage message, boolean sending) {
        // startTransfer runs before the url check. A null url returns null without storing
        // anything.
        message.startTransfer();
        if (message.getUrl() == null) {
            return null;
        }
        return insertMessage(message, sending);
    }

    public final void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
        // Keeps messageCache.syncCompleted equal to syncEnabled, so change both through this
        // method.
        messageCache.syncCompleted = this.syncEnabled;
    }

    /**
     * Loads a page from getMessagesDesc with direction -1, starting at minSeq. The page is
     * converted and inserted into messageCache. The first value of the Pair is true on every path.
     */
    final public Pair<Boolean, List<BaseMessage>> loadMessages(final long minSeq, int count) {
        // at least 10 messages are requested per page
        if (count < 10) {
            count = 10;
        }
        List<ChatMessage> chatMessages = MessageSDKClient.getMessagesDesc(this.targetId, this.chatType, -1, minSeq, count);
        // Paging ends here, and an empty list is returned without touching the cache or the
        // loading flag.
        if (chatMessages == null || chatMessages.isEmpty()) {
            reachedEnd = true;
            return new Pair<>(true, Collections.<BaseMessage>emptyList());
        }

        // A negative minSeq marks the first load, so the cache's minSeq comes from the first
        // record returned.
        if (minSeq < 0) {
            messageCache.minSeq = chatMessages.get(0).getSeqId();
        }

        // For example, a count of 4 is raised to 10, and if 7 records come back, reachedEnd
        // becomes true.
        if (chatMessages.size() < count) {
            reachedEnd = true;
        }

        final List<BaseMessage> modelList = new ArrayList<>();
        for (ChatMessage chatMessage : chatMessages) {
            modelList.add(messageConverter.toKwaiMessage(chatMessage));
        }
        messageCache.insertMessages(modelList);
        loading = false;
        return new Pair<>(true, modelList);
    }

    /**
     * Passes the caller's direction, seq and count through. The result is never null, and neither
     * messageCache nor the paging flags are touched.
     */
    final public List<BaseMessage> queryMessages(long seqId, int count, int dir) {
        List<ChatMessage> chatMessageList = MessageSDKClient.getMessagesDesc(targetId, chatType, dir,
                seqId, count);
        List<BaseMessage> messageList = new ArrayList<>();
        if (chatMessageList == null || chatMessageList.size() <= 0) {
            return messageList;
        }
        for (ChatMessage message : chatMessageList) {
            messageList.add(messageConverter.toKwaiMessage(message));
        }
        return messageList;
    }

    /**
     * Works like queryMessages but reads through getMessagesAscByType.
     */
    final public List<BaseMessage> queryMessagesReversed(long seqId, int count, int dir) {
        List<ChatMessage> chatMessageList = MessageSDKClient.getMessagesAscByType(targetId, chatType, dir,
                seqId, count);
        List<BaseMessage> messageList = new ArrayList<>();
        if (chatMessageList == null || chatMessageList.size() <= 0) {
            return messageList;
        }
        for (ChatMessage message : chatMessageList) {
            messageList.add(messageConverter.toKwaiMessage(message));
        }
        return messageList;
    }

    @Override
    public final void onMessagesChanged(int type, List<BaseMessage> messageList) {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        // Keeps messages whose category equals chatType and whose getName2() equals targetId, so
        // targetId must not be null.
        List<BaseMessage> list = new ArrayList<>();
        for (BaseMessage message : messageList) {
            if (this.chatType == message.getCategory() &&
                    this.targetId.equals(message.getName2())) {
                list.add(message);
            }
        }

        for (BaseMessage message : list) {
            KwaiLog.d("messagelist : onKwaiMessageChanged " + type + " : " + message.getCreateTime());
        }

        // 1: insert, 2: update, 3: delete
        if (type == 1) {
            messageCache.insertMessages(list);
        } else if (type == 2) {
            messageCache.updateMessages(list);
        } else if (type == 3) {
            messageCache.deleteMessages(list);
        } else {
            // An unknown type stops here, and the delegate is not notified.
            return;
        }
        if (delegate != null) {
            // The delegate receives the full messageList, including messages from other
            // conversations that were not cached.
            delegate.onMessagesChanged(type, messageList);
        }
    }

    /**
     * The code and text are handed to SendListener.onSendError by SendMessageObserver; the
     * Throwable's own message is left unset.
     */
    static class SendMsgThrowable extends Throwable {
        public final int mErrorCode;
        public final String mErrorMessage;

        SendMsgThrowable(int code, String msg) {
            mErrorCode = code;
            mErrorMessage = msg;
        }
    }


    /**
     * Forwards one send's events to a SendListener on the thread that observes: progress only for
     * media messages, onSent on completion and onSendError on failure. It ignores the Disposable,
     * so it cannot cancel the send.
     */
    public static final class SendMessageObserver implements Observer {
        final SendListener callback;
        final BaseMessage message;

        public SendMessageObserver(BaseMessage message, SendListener callback) {
            this.callback = callback;
            this.message = message;
        }

        @Override
        public final void onSubscribe(Disposable d) {
        }

        @Override
        public final void onNext(Object o) {
            Integer progress = (Integer) o;
            if (callback != null && message instanceof MediaMessage) {
                callback.onProgress(progress);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (message != null) {
                // Runs before the callback check, so the pending seq is cancelled even when there
                // is no listener.
                MessageSDKClient.cancelPendingSeq(message.getTargetId());
            }
            if (callback != null) {
                if (e instanceof SendMsgThrowable) {
                    SendMsgThrowable sendMsgThrowable = (SendMsgThrowable) e;
                    callback.onSendError(message, sendMsgThrowable.mErrorCode, sendMsgThrowable.mErrorMessage);
                } else {
                    // Any other Throwable is reported as -103 with its own message, which may be
                    // null.
                    callback.onSendError(message, -103, e.getMessage());
                }
            }
        }

        @Override
        public final void onComplete() {
            if (callback != null) {
                callback.onSent(message);
            }
        }
    }
}
