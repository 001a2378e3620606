/*
 * Provides the static entry points of a messaging SDK. init configures logging, the app context
 * and the shared link adapter singleton, then binds the link service; login starts a session and
 * registers EventBus subscribers; logout clears listeners, unregisters those subscribers and
 * resets in-memory seq data. Most query and send methods first check the adapter's logged-in state
 * and return an empty list or an error RawData when it is false. Sending stores a local
 * ChatMessage and tracks its clientSeq in ActiveUserTracker. A synchronous send then updates the
 * per-conversation MsgSeqInfo in MsgSeqCache from the server's PullResponse. Read, recall and
 * delete calls go through MessageManager packets and touch local storage only when the packet's
 * error code is 0.
 */
package com.kwai.chat.sdk.client;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.proto.message.PullResponse;
import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.tracer.TracerRegistry;
import com.kwai.chat.components.tracer.TracerConfig;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.base.LinkCallbacks;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.packet.ClientAppInfo;
import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.packet.Packet;
import com.kwai.chat.sdk.internal.biz.ConversationBiz;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.data.MsgSeqInfo;
import com.kwai.chat.sdk.internal.data.RawData;
import com.kwai.chat.sdk.internal.event.ClearUnreadEvent;
import com.kwai.chat.sdk.internal.linkadapter.AppForegroundRunnable;
import com.kwai.chat.sdk.internal.linkadapter.DataReportListener;
import com.kwai.chat.sdk.internal.linkadapter.KwaiLinkAdapter;
import com.kwai.chat.sdk.internal.linkadapter.LinkStatusListener;
import com.kwai.chat.sdk.internal.linkadapter.MessageChangeListener;
import com.kwai.chat.sdk.internal.linkadapter.MessageSyncListener;
import com.kwai.chat.sdk.internal.linkadapter.SendAvailableListener;
import com.kwai.chat.sdk.internal.message.ActiveUserTracker;
import com.kwai.chat.sdk.internal.message.ConversationManager;
import com.kwai.chat.sdk.internal.message.MessageManager;
import com.kwai.chat.sdk.internal.message.MessageUtils;
import com.kwai.chat.sdk.internal.message.MsgSeqCache;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.chat.sdk.internal.sync.ForegroundSyncTask;
import com.kwai.chat.sdk.internal.threadpool.ThreadPools;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.chat.sdk.logreport.config.LogReportConfigManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk 接口类
 */

public final class MessageSDKClient {

    /**
     * Set by init only after the background setup has been queued, so login can run before that
     * task finishes. login registers the same subscribers itself, so this is harmless. Being
     * volatile lets a login on another thread see the value init wrote.
     */
    private static volatile boolean initialized;

    /**
     * Overwritten by every login call. logout does not reset it.
     */
    public static String appUserName = "";

    /**
     * context and defaultServerInfo are checked explicitly and throw IllegalArgumentException when
     * null. clientInfo and linkConfig are dereferenced without checks, so they must also be
     * non-null. Logging is configured first so that every later step can already write to the
     * tracer log.
     */
    public static final void init(Context context, ClientAppInfo clientInfo, KwaiLinkDefaultServerInfo defaultServerInfo, LinkConfig linkConfig, LogReportConfig logReportConfig, LinkCallbacks linkCallbacks, boolean useTestServer) {
        if (context == null) {
            throw new IllegalArgumentException("Ary you kidding me ? context is null");
        }

        if (defaultServerInfo == null) {
            throw new IllegalArgumentException("Ary you kidding me ? defaultServerInfo is null");
        }

        //设置 log config

        clientInfo.extras.put("sdkVersion", "1.6.6");

        // The retention works out to 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. Files are capped at
        // 20, each at most 5 × 1024 × 1024 = 5,242,880 bytes.
        final TracerConfig tracerConfig = new TracerConfig(linkConfig.logDir, clientInfo.appName);
        tracerConfig.level = 63;
        tracerConfig.retentionMillis = 3 * 24 * 60 * 60 * 1000L;//3 天
        tracerConfig.compressEnabled = false;
        tracerConfig.maxFileCount = 20;
        tracerConfig.maxFileSize = 5 * 1024 * 1024;
        KwaiLog.setConfig(tracerConfig);

        // The context is stored before AppContextHolder.init and before the service binding. Later
        // code in this class, such as logout and the network check in sendMessageInternal, reads
        // it back through AppContextHolder.getContext().
        AppContextHolder.setContext(context);//保证任何需要context的地方能够拿到

        // useTestServer only switches which report endpoint is passed to AppContextHolder.init.
        // The same flag is also copied onto the adapter below.
        String configUrl = "http://im.messaging.example/report/monitor";
        if (useTestServer) {
            configUrl = "http://203.0.113.16:8084/report/monitor";
        }
        AppContextHolder.init(context.getApplicationContext(), clientInfo, defaultServerInfo, linkConfig, linkCallbacks, configUrl);

        // The adapter singleton receives the application context rather than the caller's context,
        // so a short-lived context passed to init is not kept by the singleton.
        KwaiLinkAdapter.getInstance().context = context.getApplicationContext();
        KwaiLinkAdapter.getInstance().clientAppInfo = clientInfo;
        KwaiLinkAdapter.getInstance().useTestServer = useTestServer;

        LogReportConfigManager.getInstance().config = logReportConfig;

        // 提前绑定 KwaiLinkService，登录时服务已可用
        KwaiLinkClient.getInstance(context.getApplicationContext(), KwaiLinkAdapter.getInstance().serviceConnectionListener,
                KwaiLinkAdapter.getInstance().serviceDeathListener);

        // 将主进程相关初始化操作放在后台线程
        AsyncTask.execute(new Runnable() {
            // This task decides whether the current process is the app's main process. It looks
            // for a running process whose pid equals this process's pid and whose name equals the
            // package name. Only in that process are the EventBus subscribers registered here;
            // other processes get them only through login.
            @Override
            public void run() {
                // 监听EventBus事件，仅在主进程中执行
                boolean inMainProcess = false;
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                    if (am != null) {
                        int pid = android.os.Process.myPid();
                        // getRunningAppProcesses may return null, so an empty or missing list
                        // simply leaves inMainProcess false.
                        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                        if (list != null) {
                            for (ActivityManager.RunningAppProcessInfo info : list) {
                                if (info.pid == pid && applicationContext.getPackageName().equals(info.processName)) {
                                    inMainProcess = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (inMainProcess)
                    registerEventBus();

                KwaiLog.info("MessageSDKClient init end sdk version:1606,link version:" + AppContextHolder.getLinkVersion());
            }
        });

        // Setting the flag does not wait for the AsyncTask above, so the process check and its
        // registration may still be pending when init returns.
        initialized = true;
    }

    /**
     * SDK 登录入口
     */
    public static final void login(String appUserId, String appUserName, String token, String extraData) {
        // Calling login before init fails with IllegalArgumentException, not
        // IllegalStateException.
        if (!initialized) {
            throw new IllegalArgumentException("Not inited, have your call 'MessageSDKClient.init()' in your App ? ");
        }

        // The name is stored before the id is validated, so it stays updated even when the checks
        // below throw.
        MessageSDKClient.appUserName = appUserName;

        // Long.parseLong throws NumberFormatException for a null or non-numeric id. A numeric id
        // of 0 or below is rejected by the check that follows. The adapter still receives the
        // original string, not the parsed long.
        final long userId = Long.parseLong(appUserId);
        if (userId <= 0) {
            throw new IllegalArgumentException("Ary you kidding me ? appUserId <= 0");
        }

        KwaiLinkAdapter.getInstance().login(appUserId, token, extraData, false);

        // The log report config fetch is queued on every login, including repeated logins.
        ThreadPools.submit(new LogReportConfigManager.ConfigTask(LogReportConfigManager.getInstance()));

        // 可能会发生多次登录的情况，重复注册没有任何副作用
        registerEventBusSubscribers();
    }

    /**
     * SDK 登出逻辑
     */
    public static final void logout() {
        // These are the same adapter fields that setMessageHandler, setLinkStatusListener and
        // setStatusListener write. The data report listener is left in place; release or
        // clearReceiveListener removes it.
        KwaiLinkAdapter.getInstance().sendAvailableListener = null;
        KwaiLinkAdapter.getInstance().linkStatusListener = null;
        KwaiLinkAdapter.getInstance().syncListener = null;
        KwaiLinkAdapter adapter = KwaiLinkAdapter.getInstance();
        if (adapter.messageListeners != null) {
            adapter.messageListeners.clear();
        }

        KwaiLinkAdapter linkAdapter = KwaiLinkAdapter.getInstance();
        // The flag is cleared before the service call, so a RemoteException below still leaves the
        // adapter marked as logged out.
        linkAdapter.isLogin = false;
        // getInstance is called with the same connection and death listeners used in init, and the
        // result's service proxy is used to reach the bound service.
        KwaiLinkClient linkClient = KwaiLinkClient.getInstance(AppContextHolder.getContext(), linkAdapter.serviceConnectionListener,
                linkAdapter.serviceDeathListener);
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
        try {
            // The service is null when it is not currently bound; then only the tracer call runs.
            // A RemoteException is caught, so logout always goes on to unregister subscribers and
            // clear memory.
            IService service = linkClient.serviceProxy.getService();
            if (service != null) {
                service.startService();
            } else {
                TracerRegistry.isInfoEnabled("log_control_link_mylog");
            }
        } catch (RemoteException e) {
            TracerRegistry.isWarnEnabled("log_control_link_mylog");
        }

        // 注销EventBus subscriber
        ConversationManager conversationManager = ConversationManager.getInstance();
        // Both unregister calls are guarded by isRegistered, so calling logout twice, or before
        // any login, does nothing here.
        if (EventBus.getDefault().isRegistered(conversationManager)) {
            EventBus.getDefault().unregister(conversationManager);
        }
        KwaiLinkAdapter eventAdapter = KwaiLinkAdapter.getInstance();
        if (EventBus.getDefault().isRegistered(eventAdapter)) {
            EventBus.getDefault().unregister(eventAdapter);
        }

        // 清除本地相关内存数据
        MsgSeqCache.getInstance().cache.evictAll();
        MessageManager.getInstance().reset();
    }

    /**
     * Unlike the list queries below, this lookup runs without a login check.
     */
    public static final Conversation getConversation(String target, int targetType) {
        return ConversationBiz.getByTarget(target, targetType);
    }

    /**
     * The first value of the pair is a has-more flag. When not logged in, it returns true with an
     * empty list. Otherwise, more than 10 results are cut to the first 10 and paired with true; 11
     * rows give 10 and true, while 7 rows give those 7 and false. The cut list is a subList view
     * backed by the query result.
     */
    public static final Pair<Boolean, List<Conversation>> getConversationsOrderByTime(long userId, int count) {
        if (!KwaiLinkAdapter.getInstance().isLoggedIn()) {
            KwaiLog.warn("MessageSDKClient getConversationsOrderByTime cancel id <=0");
            return new Pair<>(true, new ArrayList<Conversation>());
        }

        List<Conversation> result = ConversationBiz.getRecentByCategory(0, userId, count, 11, true);

        if (result != null && result.size() > 10) {
            return new Pair<>(true, result.subList(0, 10));
        }

        return new Pair<>(false, result);
    }

    // 获取priority >= param的会话列表
    public static final List<Conversation> getPriorityConversations(int priority) {
        if (!KwaiLinkAdapter.getInstance().isLoggedIn()) {
            KwaiLog.warn("MessageSDKClient getGePriorityConversations cancel id <=0");
            return new ArrayList<>();
        }

        List<Conversation> result = ConversationBiz.getByCategoryPriorityAtLeast(1, priority, Integer.MAX_VALUE);
        return result;
    }

    // 获取priority == param的会话列表
    public static final List<Conversation> getEqualPriorityConversations(int category, int priority, int count) {
        if (!KwaiLinkAdapter.getInstance().isLoggedIn()) {
            KwaiLog.warn("MessageSDKClient getEqualPriorityConversations cancel id <=0");
            return new ArrayList<>();
        }

        List<Conversation> result = ConversationBiz.getByCategoryPriority(priority, category, count);
        return result;
    }

    /**
     * The new local id doubles as clientSeq. The seq is one past the cached max seq, or 0 when
     * nothing is cached, since -1 + 1 = 0. With a cached max of 41 the message gets seq 42 and
     * seqNum 42. With no cache it gets seq 0 and no seqNum, and a cached max of exactly 0 gives
     * seq 1, also without seqNum. Returns null when storing fails.
     */
    public static final ChatMessage sendMessage(int msgType, String uuid, byte[] msgContent, String target, int targetType, boolean updateConversation) {
        ChatMessage message = new ChatMessage(MessageBiz.getNewId());
        message.setMsgType(msgType);
        message.setClientSeq(message.getId());
        message.setUuid(uuid);
        message.setSender(KwaiLinkAdapter.getInstance().userId);
        message.setTarget(target);
        message.setTargetType(targetType);
        message.setSendState(0);
        message.setStatus(2);
        message.setDirection(0);
        message.setContent(msgContent);
        message.setSendTime(System.currentTimeMillis());
        message.setRetryCount(-1);

        MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getMsgSeqInfo(target, targetType);
        long seq = msgSeqInfo != null ? msgSeqInfo.getMaxSeq() : -1;
        message.setSeq(seq + 1);

        // The clientSeq is marked active before storing. While active, recallMessage will not take
        // its local-only path for this message. If the insert fails, it is marked inactive again
        // below.
        ActiveUserTracker.getInstance().markActive(message.getClientSeq());

        if (seq > 0) {
            // TODO: 需要保证seq、clientSeq、seqNum三个值的逻辑正确
            message.setSeqNum(message.getSeq());
        }

        boolean msgInserted = MessageBiz.storeMessage(message, updateConversation) > 0;

        if (msgInserted) {
            // 15 秒后通知 MessageManager 处理该 clientSeq
            MessageManager messageManager = MessageManager.getInstance();
            long clientSeq = message.getClientSeq();
            // Message.obtain takes a Message from the shared pool. obj carries the clientSeq boxed
            // as a Long, and what is 9, for the processor to act on after 15,000 ms.
            Message delayedMessage = Message.obtain();
            delayedMessage.what = 9;
            delayedMessage.obj = clientSeq;
            messageManager.processor.sendMessageDelayed(delayedMessage, 15000L);
        } else {
            ActiveUserTracker.getInstance().markInactive(message.getClientSeq());
            message = null;
        }
        return message;
    }

    /**
     * 删除本地消息
     *
     * @param msg 需要删除的本地消息
     * @return
     */
    public static final boolean deleteMessage(ChatMessage msg) {
        return MessageBiz.deleteMessage(msg);
    }

    /**
     * 删除 clientSeq 对应的本地消息，如重发失败消息之前的旧消息
     */
    public static final boolean deleteMessage(String target, int targetType, long clientSeq) {
        // When no stored message matches the clientSeq, false is returned and no delete is
        // attempted.
        ChatMessage msg = MessageBiz.queryMessageByClientSeq(target, targetType, clientSeq);
        return msg != null && MessageBiz.deleteMessage(msg);
    }

    /**
     * 用消息的内容更新本地消息
     */
    public static final boolean updateMessage(ChatMessage msg) {
        return MessageBiz.hasMessage(msg);
    }

    /**
     * 登出后不再持有用户，之后收到的数据包不再处理
     */
    public static final void disconnect() {
        // sendMessage writes this field as the sender, and recallMessage compares a message's
        // sender against it. After this call, the user's own messages no longer match in
        // recallMessage.
        KwaiLinkAdapter.getInstance().userId = "0";
    }

    /**
     * 清除内存中最近发送的消息记录
     */
    public static final void clearData() {
        // recentSentSeqs is the list containsPendingSeq reads. After this call, containsPendingSeq
        // returns false for every clientSeq until new sync sends succeed.
        ActiveUserTracker.getInstance().recentSentSeqs.clear();
    }

    /**
     * 释放登出时未清除的数据上报监听器
     */
    public static final void release() {
        KwaiLinkAdapter.getInstance().dataReportListener = null;
    }

    public static final RawData sendMessageSync(ChatMessage msg) {
        // The message's own target type is used as the conversation type.
        return sendMessageInternal(msg, msg.getTargetType(), false);
    }

    /**
     * 撤回消息
     * 规则：服务器端如果返回无错误，则撤回可以成功并通知本地更改消息内容
     *
     * @param target     目标的UID
     * @param targetType 区分是群聊还是单聊
     * @param clientSeq  要撤回的消息的clientSeq，可以通过 {@link ChatMessage#getClientSeq()} 获取
     * @return true，表示撤回成功。 false，表示撤回失败
     */
    public static final boolean recallMessage(String target, int targetType, long clientSeq) {
        // A missing message returns false. The local-only path needs three things: the sender
        // equals the current userId, the status is 2, and the clientSeq is not active. It then
        // marks the message recalled without contacting the server. Any other message needs a
        // server delete by seq whose packet has error code 0; a null packet or a non-zero code
        // leaves it unchanged and returns false.
        boolean result = false;
        ChatMessage kwaiMsg = MessageBiz.queryMessageByClientSeq(target, targetType, clientSeq);
        if (kwaiMsg != null) {
            if (kwaiMsg.getSender().equals(KwaiLinkAdapter.getInstance().userId)
                    && kwaiMsg.getStatus() == 2
                    && !ActiveUserTracker.getInstance().isActive(clientSeq)) {
                MessageBiz.markRecalled(target, kwaiMsg.getTargetType(), clientSeq, kwaiMsg.getSeq());
                result = true;
            } else {
                Packet packet = MessageManager.getInstance().deleteMessages(target, targetType, kwaiMsg.getSeq());
                if (packet != null && packet.getErrorCode() == 0) {
                    MessageBiz.markRecalled(target, kwaiMsg.getTargetType(), clientSeq, kwaiMsg.getSeq());
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 消除会话的未读
     *
     * @param target     会话的目标用户id
     * @param targetType 会话的类型，用于区分群聊、单聊
     * @return 消除未读是否成功
     */
    public static final boolean markConversationRead(String target, int targetType) {
        boolean result = true;
        // The ack carries the cached read seq, or 0 when none is cached. Local messages are only
        // changed after the server replies with error code 0.
        Packet packet = MessageManager.getInstance().sendReadAck(target, targetType, getReadSeq(target, targetType));
        if (packet != null && packet.getErrorCode() == 0) {
            // 成功
            MessageBiz.deleteMessages(target, targetType, true);
        } else {
            result = false;
        }
        return result;
    }

    public static final boolean deleteConversation(String conversationId, int conversationType) {
        boolean deleted = false;

        // This sends the same read ack as markConversationRead. On a null packet or a non-zero
        // error code nothing local changes and false is returned. On success the result is true
        // whatever existAny returns, since its return value is not used.
        Packet packet = MessageManager.getInstance().sendReadAck(conversationId, conversationType, getReadSeq(conversationId, conversationType));
        if (packet != null && packet.getErrorCode() == 0) {
            // 成功
            MessageBiz.deleteMessages(conversationId, conversationType, false);

            List<Pair<Integer, String>> conversationList = new ArrayList<>();
            Pair<Integer, String> pair = Pair.create(conversationType, conversationId);
            conversationList.add(pair);

            ConversationBiz.existAny(conversationList);
            deleted = true;
        }

        return deleted;
    }

    // 发出清除未读事件，并按需发送回执
    public static final void notifyConversationChanged(String target, int targetType){
        // readSeq moves up before the count is cleared, so a session sync applied in between sees the read
        MessageManager.getInstance().sendReadAckIfNeeded(target, targetType, false);
        // Subscribers registered by login or by the main-process check in init are unregistered by
        // logout, so after logout they no longer receive this event.
        EventBus.getDefault().post(new ClearUnreadEvent(target, targetType));
    }


    /**
     * 按 seq 降序查询本地消息，不按消息类型过滤
     *
     * @param target     目标 id
     * @param targetType 群组 or 单聊
     * @param seq        起始seq
     * @param limit      返回结果的个数
     * @return 查询到的消息
     */
    public static final List<ChatMessage> getMessagesAsc(String target, int targetType, long seq, int limit) {
        // This delegates to getMessagesDesc with msgType -1, so results come back in
        // seq-descending order with no type filter.
        return getMessagesDesc(target, targetType, -1, seq, limit);
    }

    /**
     * seq 降序，seq相同时，_id 降序
     *
     * @param msgType 消息类型，-1 表示不按类型过滤
     */
    public static final List<ChatMessage> getMessagesDesc(String target, int targetType, int msgType, long seq, int limit) {
        // When not logged in, a new empty list is returned. A seq of 0 or below asks for the
        // newest messages. A positive seq limits results to seq <= that value, and msgType -1
        // skips the type filter. Only targetType and target are bound as arguments; seq and
        // msgType are numbers appended directly to the selection.
        List<ChatMessage> kwaiMessages = null;

        if (!KwaiLinkAdapter.getInstance().isLoggedIn()) {
            KwaiLog.warn("MessageSDKClient getLocalKwaiMessageDataObjOrderBySeqDesc cancel id <=0");
            return new ArrayList<>();
        }

        if (seq <= 0) {
            if (msgType != -1) {
                kwaiMessages = MessageBiz.queryMessagesByMsgType(target, targetType, msgType, "seq DESC , _id DESC ", String.valueOf(limit));
            } else {
                kwaiMessages = MessageBiz.queryMessagesAroundSeq(target, targetType, seq, "seq DESC , _id DESC ", limit, true);
            }
        } else {
            StringBuilder messageSelection = new StringBuilder(55);
            messageSelection.append("targetType =? AND target =?  AND seq<=").append(seq);
            if (msgType != -1) {//msgType 不等于 默认值（value：-1）时，搜索条件加上 msgType
                messageSelection.append(" AND msgType=").append(msgType);
                kwaiMessages = MessageBiz.queryMessagesBySelection(messageSelection.toString(), new String[]{String.valueOf(targetType), String.valueOf(target)}, "seq DESC , _id DESC ", String.valueOf(limit));
            } else {
                kwaiMessages = MessageBiz.queryMessagesAroundSeq(target, targetType, seq, "seq DESC , _id DESC ", limit, true);
            }

            // 最后一条消息的seq等于查询的seq时，重新按区间查询
            if (kwaiMessages != null && !kwaiMessages.isEmpty()) {
                if (kwaiMessages.get(kwaiMessages.size() - 1).getSeq() == seq) {
                    StringBuilder messageSelection2 = new StringBuilder(75);
                    messageSelection2.append(messageSelection);
                    messageSelection2.append(" AND seq>=").append(seq - 1);
                    kwaiMessages = MessageBiz.queryMessagesBySelection(messageSelection2.toString(), new String[]{String.valueOf(targetType), String.valueOf(target)}, "seq DESC , _id DESC ", null);
                }
            }
        }
        return kwaiMessages;
    }

    /**
     * seq 升序 ，seq相同时，_id 升序
     */
    public static final List<ChatMessage> getMessagesAscByType(String target, int targetType, int msgTYpe, long seq, int limit) {
        List<ChatMessage> kwaiMessages = null;

        if (!KwaiLinkAdapter.getInstance().isLoggedIn()) {
            KwaiLog.warn("MessageSDKClient getLocalKwaiMessageDataObjOrderBySeqAsc cancel id <=0");
            return new ArrayList<>();
        }

        if (seq <= 0) {
            //拉取最新消息
            if (msgTYpe != -1) {//msgType 不等于 默认值（value：-1）时，搜索条件加上 msgType
                kwaiMessages = MessageBiz.queryMessagesByMsgType(target, targetType, msgTYpe, "seq ASC , _id ASC ", String.valueOf(limit));
            } else {
                kwaiMessages = MessageBiz.queryMessagesAroundSeq(target, targetType, seq, "seq ASC , _id ASC ", limit, false);
            }
        } else {
            StringBuilder messageSelection = new StringBuilder(55);
            messageSelection.append("targetType =? AND target =?  AND seq>=").append(seq);
            if (msgTYpe != -1) {//msgType 不等于 默认值（value：-1）时，搜索条件加上 msgType
                messageSelection.append(" AND msgType=").append(msgTYpe);
                kwaiMessages = MessageBiz.queryMessagesBySelection(messageSelection.toString(), new String[]{String.valueOf(targetType), String.valueOf(target)}, "seq ASC , _id ASC ", String.valueOf(limit));

            } else {
                kwaiMessages = MessageBiz.queryMessagesAroundSeq(target, targetType, seq, "seq ASC , _id ASC ", limit, false);
            }

            // 最后一条消息的seq等于查询的seq时，重新按区间查询
            if (kwaiMessages != null && !kwaiMessages.isEmpty()) {
                if (kwaiMessages.get(kwaiMessages.size() - 1).getSeq() == seq) {
                    StringBuilder messageSelection2 = new StringBuilder(75);
                    messageSelection2.append(messageSelection);
                    messageSelection2.append(" AND seq<=").append(seq + 1);
                    kwaiMessages = MessageBiz.queryMessagesBySelection(messageSelection2.toString(),
                            new String[]{String.valueOf(targetType), String.valueOf(target)}, "seq ASC , _id ASC ", null);
                }
            }

        }
        return kwaiMessages;
    }

    /**
     * 向服务器拉取指定区间的消息并处理
     *
     * @param startSeq    查询区间的起始 seq
     * @param endSeq      查询区间的结束 seq
     * @param maxCount    请求服务器最多返回条数
     * @param target      目标uid，群聊或单聊
     * @param targetType  目标类型，群聊或单聊
     * @return -1，请求没有返回结果；1，处理成功；0，处理失败
     */
    public static final int checkMessage(long startSeq, long endSeq, int maxCount, String target, int targetType) {
        // Returns -1 only when no packet comes back. Any returned packet has its data passed to
        // processPullOldResponse, and that result maps to 1 or 0.
        Packet packet = MessageManager.getInstance().sendPullOldWithResponse(startSeq, endSeq, maxCount, target, targetType);
        if (packet != null) {
            // TODO: 需要确认拉取的消息补上占位消息的逻辑正确性
            boolean processSuccess = MessageUtils.processPullOldResponse(packet.getData(), target, targetType);
            return processSuccess ? 1 : 0;
        }
        return -1;
    }

    /**
     * 设置草稿内容
     *
     * @param draft      为空表示清空草稿
     * @param target     目标uid
     * @param targetType 目标类型
     */
    public static void setDraft(String target, int targetType, String draft) {
        // A null or empty draft clears the draft, but only on an existing conversation; if there
        // is none, nothing is saved. When draft info exists, the update time is set back to that
        // draft's timestamp; otherwise it keeps its current value.
        if (TextUtils.isEmpty(draft)) {
            Conversation conversation = ConversationBiz.getByTarget(target, targetType);
            List<Conversation> conversationList = new ArrayList<>();

            if (conversation != null) {
                // 清空草稿时，会话更新时间采用草稿的时间
                conversation.setDraft("");

                if (conversation.getDraftInfo() != null) {
                    conversation.setUpdateTime(conversation.getDraftInfo().timestamp);
                }
                conversationList.add(conversation);
                ConversationBiz.saveAll(conversationList, true);
            }

        } else {
            Conversation conversation = ConversationBiz.getByTarget(target, targetType);
            List<Conversation> conversationList = new ArrayList<>();

            // A non-empty draft stamps the current time. When no conversation exists, one is
            // created with priority, status, category and unread count 0, not pinned, and an empty
            // summary.
            if (conversation != null) {
                conversation.setDraft(draft);
                conversation.setUpdateTime(System.currentTimeMillis());
                conversationList.add(conversation);
            } else {
                // 数据库中没有会话信息，但是有草稿信息，创建数据库会话记录
                Conversation insertConversation = new Conversation();
                insertConversation.setTarget(target);
                insertConversation.setTargetType(targetType);
                insertConversation.setDraft(draft);
                insertConversation.setUpdateTime(System.currentTimeMillis());

                insertConversation.setPriority(0);
                insertConversation.setStatus(0);
                insertConversation.setCategory(0);
                insertConversation.setUnreadCount(0);
                insertConversation.setTop(false);
                insertConversation.setSummary("");
                conversationList.add(insertConversation);
            }

            ConversationBiz.saveAll(conversationList, true);
        }
    }

    /**
     * 设置app进入前台、后台状态
     */
    public static final void setAppForeground(boolean isForeground) {
        KwaiLog.info("MessageSDKClient setAppForegroundStatus:" + isForeground);

        // The flag is written before the runnable is queued, so AppForegroundRunnable reads the
        // new value from the adapter. A foreground sync is queued only when the app is now in the
        // foreground and a user is logged in.
        KwaiLinkAdapter.getInstance().appForeground = isForeground;
        ThreadPools.submit(new AppForegroundRunnable(KwaiLinkAdapter.getInstance()));

        // 已登录用户回到前台时执行前台同步
        if (KwaiLinkAdapter.getInstance().appForeground && KwaiLinkAdapter.getInstance().isLoggedIn()) {
            ThreadPools.submit(new ForegroundSyncTask());
        }
    }

    /**
     * 设置当前app中message同步的状态监听器
     */
    public static final void setStatusListener(MessageSyncListener listener) {
        // Only one sync listener is held; setting a new one replaces the previous one. logout also
        // clears it.
        KwaiLinkAdapter.getInstance().syncListener = listener;
    }

    public static final void clearStatusListener() {
        KwaiLinkAdapter.getInstance().syncListener = null;
    }

    /**
     * 注册当前app的消息变化监听器
     */
    public static final void addMessageListener(MessageChangeListener listener) {
        // The list is created lazily with capacity 2. The contains check uses equals, so adding
        // the same listener twice keeps a single entry. logout empties the list but does not drop
        // it.
        KwaiLinkAdapter adapter = KwaiLinkAdapter.getInstance();
        if (adapter.messageListeners == null) {
            adapter.messageListeners = new ArrayList<>(2);
        }
        if (!adapter.messageListeners.contains(listener)) {
            adapter.messageListeners.add(listener);
        }
    }

    public static final void removeMessageListener(MessageChangeListener listener) {
        // Removing before any listener was added is a no-op, because the list may still be null.
        KwaiLinkAdapter adapter = KwaiLinkAdapter.getInstance();
        if (adapter.messageListeners != null) {
            adapter.messageListeners.remove(listener);
        }
    }

    /**
     * This is the same field logout sets to null.
     */
    public static final void setMessageHandler(SendAvailableListener messageHandler) {
        KwaiLinkAdapter.getInstance().sendAvailableListener = messageHandler;
    }

    public static final void clearMessageHandler() {
        KwaiLinkAdapter.getInstance().sendAvailableListener = null;
    }

    /**
     * 设置当前KwaiLink状态监听器
     */
    public static final void setLinkStatusListener(LinkStatusListener listener) {
        // No matching clear method exists here; logout is what resets this listener.
        KwaiLinkAdapter.getInstance().linkStatusListener = listener;
    }

    /**
     * 注册监听器
     *
     * @param listener {@link DataReportListener}
     */
    public static final void setReceiveListener(DataReportListener listener) {
        // logout does not clear this listener; use clearReceiveListener or release.
        KwaiLinkAdapter.getInstance().dataReportListener = listener;
    }

    public static final void clearReceiveListener() {
        KwaiLinkAdapter.getInstance().dataReportListener = null;
    }

    /**
     * This only clears the active mark. The clientSeq stays in recentSentSeqs, so
     * containsPendingSeq is unaffected.
     */
    public static final void cancelPendingSeq(long clientSeq) {
        ActiveUserTracker.getInstance().markInactive(clientSeq);
    }

    /**
     * recentSentSeqs is filled only after a successful sync send, so this is true for clientSeqs
     * sent that way and not yet trimmed or cleared by clearData.
     */
    public static final boolean containsPendingSeq(long clientSeq) {
        return ActiveUserTracker.getInstance().recentSentSeqs.contains(clientSeq);
    }

    /**
     * Returns 0 when the cache holds no entry, for example right after logout evicts it.
     */
    public static final long getReadSeq(String target, int targetType) {
        MsgSeqInfo msgReadSeqInfo = MsgSeqCache.getInstance().getMsgSeqInfo(target, targetType);
        return msgReadSeqInfo == null ? 0 : msgReadSeqInfo.getReadSeq();
    }

    /**
     * When not logged in, it returns code 1000 without marking the message active. Without a
     * network connection, it unmarks the message, sets status 2, deletes the local message and
     * returns 1002. Success requires a packet with data, error code 0, and a PullResponse that
     * parses.
     */
    private static RawData sendMessageInternal(ChatMessage msg, int conversationType, boolean sendReadAck) {
        RawData rawData = null;
        if (!KwaiLinkAdapter.getInstance().isLoggedIn()) {
            KwaiLog.warn("MessageSDKClient sendImMessageSync cancel id <=0");
            return new RawData(1000, "", null);
        }

        ActiveUserTracker.getInstance().markActive(msg.getClientSeq());

        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            ActiveUserTracker.getInstance().markInactive(msg.getClientSeq());
            msg.setStatus(2);

            MessageBiz.deleteMessage(msg);
            return new RawData(1002, "", null);
        }

        Packet packet = MessageManager.getInstance().sendMessage(msg, conversationType, 0);

        boolean sendSuccess = false;
        if (packet != null && packet.getData() != null && packet.getErrorCode() == 0) {
            try {
                PullResponse pullResponse = PullResponse.parseFrom(packet.getData());
                if (pullResponse != null) {
                    MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getMsgSeqInfo(msg.getTarget(), conversationType);
                    // With no cached entry, a new MsgSeqInfo is built for this target and type and
                    // is saved below.
                    if (msgSeqInfo == null) {
                        msgSeqInfo = new MsgSeqInfo(msg.getTarget(), conversationType);
                    }

                    if (msgSeqInfo.getMaxSeq() > msgSeqInfo.getReadSeq()) {
                        MessageManager.getInstance().sendReadAckIfNeeded(msgSeqInfo.getTarget(), msgSeqInfo.getTargetType(), false);
                    }

                    if (pullResponse.maxSeq > msgSeqInfo.getMaxSeq()) {
                        // A gap is pulled only when a cached max already exists and the server's
                        // max is more than one above it. With a cached 40 and a server max of 45,
                        // 45 - 40 - 1 = 4 > 0, so seqs 40 to 44 are pulled, up to 20 messages.
                        // With a cached 44 the difference is 0 and nothing is pulled.
                        if (msgSeqInfo.getMaxSeq() > 0 && pullResponse.maxSeq - msgSeqInfo.getMaxSeq() - 1 > 0) {//出现缺少数据的问题，重新拉取一次
                            Packet pullOldPacket = MessageManager.getInstance().sendPullOldWithResponse(msgSeqInfo.getMaxSeq(), pullResponse.maxSeq - 1, 20, msg.getTarget(), conversationType);
                            if (pullOldPacket != null) {
                                MessageUtils.processPullOldResponse(pullOldPacket.getData(), msg.getTarget(), conversationType);
                            }
                        }

                        msgSeqInfo.setMaxSeq(pullResponse.maxSeq);
                    }

                    // The server's max seq includes the message just sent, so the read seq is
                    // raised to it. Here that is 45, so this user's own send does not count as
                    // unread.
                    if (pullResponse.maxSeq > msgSeqInfo.getReadSeq()) {
                        // 消息发送成功，服务器返回的seq为最新的seq
                        msgSeqInfo.setReadSeq(pullResponse.maxSeq);
                    }

                    MsgSeqCache.getInstance().saveMsgSeqInfo(msgSeqInfo);

                    // The local message is updated from the response's clientSeq, seq, time,
                    // status, flags and extra, not from the ChatMessage passed in.
                    MessageBiz.markOutboundSent(msg.getTarget(), conversationType, pullResponse.clientSeq, pullResponse.maxSeq, pullResponse.sendTime, pullResponse.status, pullResponse.flags, pullResponse.extra);
                    sendSuccess = true;
                }
            } catch (InvalidProtocolBufferNanoException e) {
                KwaiLog.error(e);
            }
        }

        // A failed send removes the local message, the same way the no-network case does, so a
        // retry must store the message again.
        if (!sendSuccess) {
            ActiveUserTracker.getInstance().markInactive(msg.getClientSeq());
            msg.setStatus(2);
            MessageBiz.deleteMessage(msg);
        } else {
            // 记录最近发送成功的 clientSeq，超过 50 条时移除最早的一条
            ActiveUserTracker tracker = ActiveUserTracker.getInstance();
            long clientSeq = msg.getClientSeq();
            // The list is trimmed from its front before the new clientSeq is added. After
            // recording it, the message is unmarked as active.
            if (tracker.recentSentSeqs.size() > 50) {
                tracker.recentSentSeqs.remove(0);
            }
            tracker.recentSentSeqs.add(Long.valueOf(clientSeq));
            tracker.markInactive(clientSeq);
        }

        // A non-null packet is reported with its own code, message and data, even when parsing
        // failed above. A null packet gives 1003 when the message has a target and a non-negative
        // clientSeq, and 1004 otherwise.
        if (packet != null) {
            rawData = new RawData(packet.getErrorCode(), packet.getErrorMsg(), packet.getData());
        } else {
            if (msg != null && !TextUtils.isEmpty(msg.getTarget()) && msg.getClientSeq() >= 0) {
                rawData = new RawData(1003, "", null);
            } else {
                rawData = new RawData(1004, "", null);
            }
        }
        return rawData;
    }

    // 动态注册
    private synchronized static final void registerEventBusSubscribers() {
        ConversationManager conversationManager = ConversationManager.getInstance();
        if (!EventBus.getDefault().isRegistered(conversationManager)) {
            EventBus.getDefault().register(conversationManager);
        }

        KwaiLinkAdapter adapter = KwaiLinkAdapter.getInstance();
        if (!EventBus.getDefault().isRegistered(adapter)) {
            EventBus.getDefault().register(adapter);
        }
    }

    /**
     * Package-private entry used by init's background task; it performs the same idempotent
     * registration as login.
     */
    static void registerEventBus() {
        registerEventBusSubscribers();
    }
}
