/*
 * Public entry point of the IM client: a process-wide singleton whose init prepares the shared
 * session state and the underlying message SDK, and whose other methods wrap SDK calls. Most
 * operations build an RxJava Observable from a Callable or ObservableOnSubscribe, run it on
 * ImSchedulers.WORKER and deliver the outcome on ImSchedulers.MAIN to a caller-supplied callback,
 * which may be null. Per-conversation calls first point the shared ImSessionManager's chatManager
 * at the target conversation via updateChatManager, so they all share that one mutable selection.
 * The nested Runnable, Callable and Consumer classes are the reusable steps for login, logout,
 * drafts and deletion.
 */
package com.kwai.imsdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Pair;

import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.packet.ClientAppInfo;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.data.SyncResult;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.imsdk.internal.FailedRequestConsumer;
import com.kwai.imsdk.internal.FailedStringRequestConsumer;
import com.kwai.imsdk.internal.ImSessionManager;
import com.kwai.imsdk.internal.ClearCacheConsumer;
import com.kwai.imsdk.internal.LinkStatusAdapter;
import com.kwai.imsdk.internal.MarkReadCallable;
import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.InsertAndSendSource;
import com.kwai.imsdk.internal.MessageDispatcher;
import com.kwai.imsdk.internal.ResourceConfigCallback;
import com.kwai.imsdk.internal.SendMessageSource;
import com.kwai.imsdk.internal.SendMessagesTask;
import com.kwai.imsdk.internal.util.ErrorConsumer;
import com.kwai.imsdk.internal.util.ImInitHelper;
import com.kwai.imsdk.internal.util.ImSchedulers;
import com.kwai.imsdk.message.BaseMessage;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImManager {

    /**
     * 单例维护自身
     */
    private static ImManager instance = new ImManager();
    public String currentUserId;

    /**
     * Set to true at the end of a successful init and checked at its start, so repeated init calls
     * do nothing.
     */
    public boolean initialized;
    public boolean loggedIn;

    private ImManager() {

    }

    /**
     * Returns the eagerly created singleton; the private constructor keeps it the only instance.
     */
    public static ImManager getInstance() {
        return instance;
    }

    /**
     * 初始化 IM SDK，之后才能连接；链接服务器地址取自设置 "uget.link.server"
     *
     * @param context 应用的 Context
     */
    public final synchronized void init(Context context) {
        // This guard makes init idempotent, and because the method is synchronized, concurrent
        // first calls still initialize only once.
        if (initialized) {
            return;
        }
        // Using the application context means the long-lived session config holds no reference to
        // a short-lived Activity that may have been passed in.
        Context app = context.getApplicationContext();
        ImSessionManager manager = ImSessionManager.getInstance();
        // A fresh ChatOptions replaces any earlier config; LoginTask later reads its appContext,
        // so init must run before login.
        manager.config = new ChatOptions();
        manager.config.appContext = app;
        // Example: with a cache dir of /data/app/cache the image cache path becomes
        // /data/app/cache/im_image; only the path is built here, no directory is created.
        manager.config.imageCacheDir = new File(app.getCacheDir(), "im_image").getAbsolutePath();
        manager.config.enabled = true;
        // The device id is the platform ANDROID_ID setting; LoginTask later passes it on to
        // ImInitHelper.
        manager.deviceInfo.deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        ClientAppInfo info = new ClientAppInfo();
        // Both appName and packageName receive the package name.
        info.appName = app.getPackageName();
        info.packageName = app.getPackageName();
        // SDK link logs go under files/kwailink_log; the server info is a freshly built default
        // instance and the remaining arguments are defaults, null and false.
        MessageSDKClient.init(app, info, new KwaiLinkDefaultServerInfo(), new LinkConfig(new File(app.getFilesDir(), "kwailink_log")),
                new LogReportConfig(), null, false);
        // Set only after MessageSDKClient.init returns, so if that call throws the flag stays
        // false and a later call retries.
        initialized = true;
    }

    /**
     * 添加状态监听器
     *
     * @param listener 一个StateListener实例
     * @see StateListener
     */
    public static void addStateListener(StateListener listener) {
        // Duplicate handling is left to ImSessionManager.addListener.
        ImSessionManager.getInstance().addListener(listener);
    }

    /**
     * 删除状态监听器
     *
     * @param listener 一个StateListener实例
     * @see StateListener
     */
    public static void removeStateListener(StateListener listener) {
        ImSessionManager.getInstance().removeListener(listener);
    }

    /**
     * 添加消息监听器，已添加的不重复添加
     *
     * @param listener 一个MessageListener实例
     * @see MessageListener
     */
    public static void addMessageListener(MessageListener listener) {
        ImSessionManager manager = ImSessionManager.getInstance();
        // contains relies on the listener's equals, so an equal listener is added only once.
        if (!manager.listeners.contains(listener)) {
            manager.listeners.add(listener);
        }
    }

    /**
     * 删除消息监听器
     *
     * @param listener 一个MessageListener实例
     * @see MessageListener
     */
    public static void removeMessageListener(MessageListener listener) {
        // Removing a listener that was never added has no effect.
        ImSessionManager.getInstance().listeners.remove(listener);
    }

    /**
     * 获取会话列表
     *
     * @param callback 结果回调
     * @see ResultCallback
     */
    public final void loadSessions(final ResultCallback<List<MessageHolder>> callback) {
        // MessageListCallable asks ImSessionManager.getMessageList for category 0 on the worker;
        // the list arrives on the main scheduler and failures go to FailedStringRequestConsumer
        // with the same callback.
        io.reactivex.Observable.fromCallable(new MessageListCallable(this, 0))
                .subscribeOn(ImSchedulers.WORKER)
                .observeOn(ImSchedulers.MAIN)
                .subscribe(new Consumer<List<MessageHolder>>() {
                    @Override
                    public void accept(List<MessageHolder> messages) throws Exception {
                        if (callback != null) {
                            callback.onResult(messages);
                        }
                    }
                }, new FailedStringRequestConsumer(callback));
    }

    /**
     * 发送消息
     *
     * @param message  需要被发送的消息实例
     * @param listener 发送监听器
     * @see BaseMessage
     * @see SendListener
     */
    public static void sendMessage(BaseMessage message, SendListener listener) {
        ImSessionManager manager = ImSessionManager.getInstance();
        if (message != null) {
            // Points the shared chatManager at the message's conversation first, because both
            // sources below capture manager.chatManager when they are constructed.
            manager.updateChatManager(message.getCategory(), message.getName2());
        }
        // computeState() == 2 selects InsertAndSendSource; every other state, and a null message,
        // goes to SendMessageSource. Both report to a SendMessageObserver on the main scheduler.
        if (message != null && message.computeState() == 2) {
            KwaiChatManager chatManager = manager.chatManager;
            io.reactivex.Observable.create(new InsertAndSendSource(chatManager, message))
                    .subscribeOn(ImSchedulers.WORKER)
                    .observeOn(ImSchedulers.MAIN)
                    .subscribe(new KwaiChatManager.SendMessageObserver(message, listener));
        } else {
            KwaiChatManager chatManager = manager.chatManager;
            io.reactivex.Observable.create(new SendMessageSource(chatManager, message))
                    .subscribeOn(ImSchedulers.WORKER)
                    .observeOn(ImSchedulers.MAIN)
                    .subscribe(new KwaiChatManager.SendMessageObserver(message, listener));
        }
    }

    /**
     * 发送消息集合，空集合时不做处理
     *
     * @param messages 消息集合
     * @param listener 发送监听器
     * @see BaseMessage
     * @see SendListener
     */
    public static void sendMessages(List<BaseMessage> messages, SendListener listener) {
        ImSessionManager manager = ImSessionManager.getInstance();
        // A null or empty list returns at once without calling the listener.
        if (messages != null && !messages.isEmpty()) {
            // The first message alone decides which conversation chatManager targets, so the whole
            // batch is sent through that one conversation's manager.
            manager.updateChatManager(messages.get(0).getCategory(), messages.get(0).getName2());
            for (BaseMessage message : messages) {
                // Messages in state 2 are deleted synchronously on the calling thread, before the
                // batch task is scheduled; null entries are skipped here but are still handed to
                // SendMessagesTask.
                if (message != null && message.computeState() == 2) {
                    MessageSDKClient.deleteMessage(message.getName2(), message.getCategory(), message.getTargetId());
                }
            }
            KwaiChatManager chatManager = manager.chatManager;
            // SendMessagesTask runs directly on the worker scheduler with no Observable around it,
            // so how and on which thread listener is called is decided by the task itself.
            ImSchedulers.WORKER.scheduleDirect(new SendMessagesTask(chatManager, messages, listener));
        }
    }

    /**
     * Loads a page of messages for holder's conversation on the worker and reports (hasMore, list)
     * on the main scheduler; any exception in the callable, such as one from a null holder, ends
     * in onFailure. count == -1 selects the paging path driven by chatManager's cursor, loading
     * and sync flags; any other count queries around message's create time and needs message to be
     * non-null.
     */
    public final void loadHistory(final MessageHolder holder, final BaseMessage message,
                                  final int limit, final boolean newest, final int count, final MessageLoadCallback callback) {
        io.reactivex.Observable.fromCallable(new Callable<Pair<Boolean, List<BaseMessage>>>() {
            @Override
            public Pair<Boolean, List<BaseMessage>> call() throws Exception {
                ImSessionManager manager = ImSessionManager.getInstance();
                // Done inside the callable on the worker thread, so the selection is made just
                // before the queries below read chatManager.
                manager.updateChatManager(holder.getSubId(), holder.getConversationId());
                Pair<Boolean, List<BaseMessage>> result;
                if (count == -1) {
                    KwaiChatManager ktApiManager = manager.chatManager;
                    // Only a negative cursor is recomputed: a missing conversation or one with no
                    // positive index starts at Long.MAX_VALUE, otherwise the SDK's read sequence
                    // is used, and the message cache keeps a copy.
                    if (ktApiManager.cursor < 0L) {
                        Conversation conversation = MessageSDKClient.getConversation(ktApiManager.targetId, ktApiManager.chatType);
                        ktApiManager.cursor = (conversation != null ? conversation.getIndex() : 0) <= 0 ? Long.MAX_VALUE
                                : MessageSDKClient.getReadSeq(ktApiManager.targetId, ktApiManager.chatType);
                        ktApiManager.messageCache.cursor = ktApiManager.cursor;
                    }
                    long before;
                    // The bound is the anchor's create time minus one, for example 1000 gives 999;
                    // without an anchor it is Long.MAX_VALUE.
                    if (message != null) {
                        before = message.getCreateTime() - 1L;
                    } else {
                        before = Long.MAX_VALUE;
                    }
                    // A load already in flight answers hasMore true with no messages; reachedEnd
                    // together with syncEnabled answers hasMore false with no messages.
                    if (ktApiManager.loading) {
                        result = new Pair<>(true, Collections.<BaseMessage>emptyList());
                    } else if (ktApiManager.reachedEnd && ktApiManager.syncEnabled) {
                        result = new Pair<>(false, Collections.<BaseMessage>emptyList());
                    } else {
                        boolean skipLoading;
                        // A pending sync result is checked against its min and max sequence first:
                        // a non-negative check clears it, a check of exactly 1 enables sync, and
                        // whatever the check returns, this call answers (true, empty) without
                        // reading local messages.
                        if (ktApiManager.messageCache.syncResult != null) {
                            SyncResult syncResult = ktApiManager.messageCache.syncResult;
                            int result2 = MessageSDKClient.checkMessage(
                                    syncResult.getMinSeq(), syncResult.getMaxSeq(), 0, ktApiManager.targetId, ktApiManager.chatType);
                            if (result2 >= 0) {
                                ktApiManager.messageCache.syncResult = null;
                                if (1 == result2) {
                                    ktApiManager.setSyncEnabled(true);
                                }
                            }
                            skipLoading = true;
                        } else {
                            skipLoading = false;
                        }
                        if (skipLoading) {
                            ktApiManager.loading = false;
                            result = new Pair<>(true, Collections.<BaseMessage>emptyList());
                        } else {
                            result = null;
                            // Local messages are read only while reachedEnd is false; otherwise
                            // result stays null and falls into the server check below.
                            if (!ktApiManager.reachedEnd) {
                                result = ktApiManager.loadMessages(before, limit);
                            }
                            // A null result or an empty list triggers the server check; for
                            // example limit 5 is raised to 10 while limit 30 stays 30. syncEnabled
                            // becomes true only when the check returns 1, and hasMore is its
                            // inverse. A non-null pair whose list is null is returned as is.
                            if (result == null || result.second != null && result.second.size() == 0) {
                                // 本地无数据时按至少10条向服务端同步
                                ktApiManager.setSyncEnabled(1 == MessageSDKClient.checkMessage(
                                        -1L, before, limit < 10 ? 10 : limit, ktApiManager.targetId, ktApiManager.chatType));
                                ktApiManager.loading = false;
                                result = new Pair<>(!ktApiManager.syncEnabled, Collections.<BaseMessage>emptyList());
                            }
                        }
                    }
                } else {
                    KwaiChatManager ktApiManager = manager.chatManager;
                    List<BaseMessage> list;
                    // newest queries from just below the anchor; otherwise the reversed query
                    // starts just above it and its list is reversed in place, so that list must be
                    // mutable.
                    if (newest) {
                        long createTime = message.getCreateTime();
                        list = ktApiManager.queryMessages(createTime - 1, limit, count);
                    } else {
                        long createTime = message.getCreateTime();
                        list = ktApiManager.queryMessagesReversed(createTime + 1, limit, count);
                        Collections.reverse(list);
                    }
                    // hasMore is true when the page came back full: limit 20 with 20 items gives
                    // true, with 15 items gives false.
                    result = new Pair<>(limit <= list.size(), list);
                }
                return result;
            }
        }).subscribeOn(ImSchedulers.WORKER)
                .observeOn(ImSchedulers.MAIN)
                .subscribe(new Consumer<Pair<Boolean, List<BaseMessage>>>() {
                    @Override
                    public void accept(Pair<Boolean, List<BaseMessage>> messages) throws Exception {
                        if (callback != null) {
                            callback.onLoaded(messages.first, messages.second);
                        }
                    }
                }, new ErrorConsumer() {
                    // accept forwards to onError, which runs ErrorConsumer's own handling first
                    // and then notifies callback.onFailure when a callback was given.
                    @Override
                    public final void accept(Throwable throwable) {
                        onError(throwable);
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * 获取缓存的消息列表
     *
     * @param holder 会话
     * @return 缓存的消息，没有时为空列表
     */
    public static List<BaseMessage> getCachedMessages(MessageHolder holder) {
        ImSessionManager manager = ImSessionManager.getInstance();
        // Runs synchronously on the calling thread and, as a side effect, retargets the shared
        // chatManager to holder's conversation.
        manager.updateChatManager(holder.getSubId(), holder.getConversationId());
        KwaiChatManager ktApiManager = manager.chatManager;
        List<BaseMessage> messages;
        // A missing cache or a null sortedMessages both yield an immutable empty list; otherwise
        // the cache's sortedMessages is returned as stored.
        if (ktApiManager.messageCache != null) {
            messages = ktApiManager.messageCache.sortedMessages;
            if (messages == null) {
                messages = Collections.emptyList();
            }
        } else {
            messages = Collections.emptyList();
        }
        return messages;
    }

    /**
     * @param holder   会话
     * @param callback 结果回调
     */
    public static void getMessageList(MessageHolder holder, ActionCallback callback) {
        ImSessionManager manager = ImSessionManager.getInstance();
        // MarkReadCallable runs on the worker and its result goes to ClearCacheConsumer on the
        // main scheduler, which also receives callback; the error path is a plain ErrorConsumer
        // with no reference to callback.
        io.reactivex.Observable.fromCallable(new MarkReadCallable(manager, holder))
                .subscribeOn(ImSchedulers.WORKER)
                .observeOn(ImSchedulers.MAIN)
                .subscribe(new ClearCacheConsumer(manager, holder, callback), new ErrorConsumer());
    }

    /**
     * 清除会话
     *
     * @param holder 会话对应的实例
     */
    public final void clearSession(final MessageHolder holder, final ActionCallback callback) {
        io.reactivex.Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The only SDK call is notifyConversationChanged with the conversation id and sub
                // id; the callable always returns true, so callback gets onSuccess unless that
                // call throws, in which case FailedRequestConsumer handles it.
                MessageSDKClient.notifyConversationChanged(holder.getConversationId(), holder.getSubId());
                return true;
            }
        }).subscribeOn(ImSchedulers.WORKER)
                .observeOn(ImSchedulers.MAIN)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean messages) throws Exception {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }, new FailedRequestConsumer(callback));
    }

    /**
     * 删除会话
     *
     * @param holder 会话对应的实例
     */
    public final void deleteSession(final MessageHolder holder, final ActionCallback callback) {
        // deleteConversation's result is declared as Object and cast to Boolean; a non-Boolean
        // value fails the cast and reaches FailedRequestConsumer, while false reaches
        // UpdateResultConsumer and becomes onError.
        io.reactivex.Observable.fromCallable(new DeleteConversationCallable(this, holder)).cast(Boolean.class)
                .subscribeOn(ImSchedulers.WORKER)
                .observeOn(ImSchedulers.MAIN)
                .subscribe(new UpdateResultConsumer(this, callback), new FailedRequestConsumer(callback));
    }

    public static void setLogEnabled(boolean enabled) {
        MessageSDKClient.setAppForeground(enabled);
    }

    /**
     * Logs in and wires up the SDK listeners; it reads sessionManager.config, so init must have
     * run first or the config.appContext access throws.
     */
    public static final class LoginTask implements Runnable {
        final ImManager manager;
        final String userId;
        final String token;
        final String appKey;
        final String imSdk;
        final ProgressCallback callback;

        public LoginTask(ImManager manager, String userId, String token, String appKey, String imSdk, ProgressCallback callback) {
            this.manager = manager;
            this.userId = userId;
            this.token = token;
            this.appKey = appKey;
            this.imSdk = imSdk;
            this.callback = callback;
        }

        @Override
        public final void run() {
            ImSessionManager sessionManager = ImSessionManager.getInstance();
            // Credentials and the progress callback are stored on the session manager before
            // login, and login then reads userId back from it.
            sessionManager.userId = this.userId;
            sessionManager.appKey = this.appKey;
            sessionManager.statusListener = this.callback;
            sessionManager.token = this.token;
            MessageSDKClient.login(sessionManager.userId, this.appKey, this.token, this.imSdk);
            // Listeners are attached after login in this order: status, the shared
            // MessageDispatcher, link status, then resource init, and finally the message handler.
            MessageSDKClient.setStatusListener(sessionManager.dataListener);
            MessageSDKClient.addMessageListener(MessageDispatcher.getInstance());
            MessageSDKClient.setLinkStatusListener(new LinkStatusAdapter(sessionManager));
            ImInitHelper.init(sessionManager.config.appContext, "", this.userId, sessionManager.deviceInfo.deviceId,
                    new ResourceConfigCallback(sessionManager));
            MessageSDKClient.setMessageHandler(sessionManager.connectionListener);
        }
    }

    /**
     * Ignores the Boolean value: true and false both produce onSuccess, and a null callback makes
     * it a no-op.
     */
    public static final class BooleanSuccessConsumer implements Consumer<Boolean> {
        final ImManager manager;
        final ActionCallback callback;

        public BooleanSuccessConsumer(ImManager manager, ActionCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public final void accept(Boolean result) throws Exception {
            if (this.callback != null) {
                this.callback.onSuccess();
            }

        }
    }

    /**
     * Deletes one message by name2, category and target id, the same key sendMessages uses for
     * state-2 messages; a null message throws inside call.
     */
    public static final class DeleteMessageCallable implements Callable<Boolean> {
        final ImManager manager;
        final BaseMessage message;

        public DeleteMessageCallable(ImManager manager, BaseMessage message) {
            this.manager = manager;
            this.message = message;
        }

        @Override
        public final Boolean call() throws Exception {
            return MessageSDKClient.deleteMessage(this.message.getName2(), this.message.getCategory(), this.message.getTargetId());
        }
    }

    /**
     * Undoes LoginTask's state: it clears the stored credentials and the status listener, empties
     * and detaches the dispatcher, then logs out, disconnects, clears SDK data and releases the
     * SDK, in that order.
     */
    public static final class LogoutTask implements Runnable {
        final ImManager manager;

        public LogoutTask(ImManager manager) {
            this.manager = manager;
        }

        @Override
        public final void run() {
            ImSessionManager sessionManager = ImSessionManager.getInstance();
            sessionManager.userId = "";
            sessionManager.token = "";
            sessionManager.statusListener = null;
            MessageDispatcher.getInstance().sessionBuffers.clear();
            MessageSDKClient.removeMessageListener(MessageDispatcher.getInstance());
            MessageSDKClient.logout();
            MessageSDKClient.disconnect();
            MessageSDKClient.clearData();
            MessageSDKClient.release();
        }
    }

    /**
     * Forwards the string unchanged; ResultCallback is used raw, so any callback type compiles
     * against it.
     */
    public static final class StringResultConsumer implements Consumer<String> {
        final ImManager manager;
        final ResultCallback callback;

        public StringResultConsumer(ImManager manager, ResultCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public final void accept(String name) throws Exception {
            if (this.callback != null) {
                this.callback.onResult(name);
            }

        }
    }

    public static final class LoadDraftCallable implements Callable<String> {
        final ImManager manager;
        final MessageHolder holder;

        public LoadDraftCallable(ImManager manager, MessageHolder holder) {
            this.manager = manager;
            this.holder = holder;
        }

        @Override
        public final String call() throws Exception {
            // The conversation's name is read as its draft, the same field MessageHolder builds
            // its draft from; a missing conversation yields an empty string instead of null.
            Conversation conversation = MessageSDKClient.getConversation(this.holder.getConversationId(), this.holder.getSubId());
            return conversation == null ? "" : conversation.getName();
        }
    }

    /**
     * Maps true to onSuccess and false to onError(-1, "update failed"); a null Boolean would throw
     * when unboxed.
     */
    public static final class UpdateResultConsumer implements Consumer<Boolean> {
        final ImManager manager;
        final ActionCallback callback;

        public UpdateResultConsumer(ImManager manager, ActionCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public final void accept(Boolean success) throws Exception {
            if (this.callback != null) {
                if (success.booleanValue()) {
                    this.callback.onSuccess();
                } else {
                    this.callback.onError(-1, "update failed");
                }
            }

        }
    }

    /**
     * Stores the draft through MessageSDKClient.setDraft and always returns true, so failures
     * surface only as exceptions.
     */
    public static final class SaveDraftCallable implements Callable<Boolean> {
        final ImManager manager;
        final MessageHolder holder;
        final String draft;

        public SaveDraftCallable(ImManager manager, MessageHolder holder, String draft) {
            this.manager = manager;
            this.holder = holder;
            this.draft = draft;
        }

        @Override
        public final Boolean call() throws Exception {
            MessageSDKClient.setDraft(this.holder.getConversationId(), this.holder.getSubId(), this.draft);
            return Boolean.valueOf(true);
        }
    }

    /**
     * Fetches the holder list for the given category from ImSessionManager; loadSessions passes 0.
     */
    static final class MessageListCallable implements Callable<List<MessageHolder>> {
        final ImManager manager;
        final int category;

        MessageListCallable(ImManager manager, int category) {
            this.manager = manager;
            this.category = category;
        }

        @Override
        public final List<MessageHolder> call() throws Exception {
            return ImSessionManager.getMessageList(this.category);
        }
    }

    /**
     * As in BooleanSuccessConsumer, the Integer value is ignored and any emission counts as
     * success.
     */
    public static final class IntegerSuccessConsumer implements Consumer<Integer> {
        final ImManager manager;
        final ActionCallback callback;

        public IntegerSuccessConsumer(ImManager manager, ActionCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public final void accept(Integer result) throws Exception {
            if (this.callback != null) {
                this.callback.onSuccess();
            }

        }
    }

    /**
     * Returns the SDK result untyped; deleteSession casts it to Boolean.
     */
    public static final class DeleteConversationCallable implements Callable<Object> {
        final ImManager manager;
        final MessageHolder holder;

        public DeleteConversationCallable(ImManager manager, MessageHolder holder) {
            this.manager = manager;
            this.holder = holder;
        }

        @Override
        public final Object call() throws Exception {
            return MessageSDKClient.deleteConversation(this.holder.getConversationId(), this.holder.getSubId());
        }
    }
}
