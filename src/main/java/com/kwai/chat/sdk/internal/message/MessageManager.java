/*
 * Builds and sends the chat protocol requests (read acks, session-list sync, session removal,
 * message deletion, message send and pulls of older messages) through KwaiLinkAdapter, either
 * blocking and returning the response Packet or sending asynchronously. Inbound packets are routed
 * by MessageProcessor onto its handler queue and parsed there into sessions and messages that
 * MessageBiz stores. The per-conversation MsgSeqInfo in MsgSeqCache is the shared state: pushes
 * and session lists raise its maxSeq and start gap pulls, while read handling moves readSeq and
 * records whether the last ack succeeded. The session sync offset lives in KeyValueBiz under a
 * per-user key that syncSessionList reads and processSessionMsg writes back.
 */
package com.kwai.chat.sdk.internal.message;

import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.protobuf.im.basic.PbOffset;
import com.kuaishou.protobuf.im.basic.PbUserId;
import com.kuaishou.protobuf.im.message.PbDeleteRequest;
import com.kuaishou.protobuf.im.message.PbMessage;
import com.kuaishou.protobuf.im.message.PbPullRequest;
import com.kuaishou.protobuf.im.message.PbPullResponse;
import com.kuaishou.protobuf.im.message.PbReadRequest;
import com.kuaishou.protobuf.im.message.PbSession;
import com.kuaishou.protobuf.im.message.PbSessionRemove;
import com.kuaishou.protobuf.im.message.PbSessionRequest;
import com.kuaishou.protobuf.im.message.PbSessionResponse;
import com.kwai.chat.base.thread.handler.BaseHandlerThread;
import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.kwailink.packet.Packet;
import com.kwai.chat.sdk.internal.biz.ConversationBiz;
import com.kwai.chat.sdk.internal.biz.KeyValueBiz;
import com.kwai.chat.sdk.internal.biz.KvtBiz;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.data.ChatEntry;
import com.kwai.chat.sdk.internal.data.MsgSeqInfo;
import com.kwai.chat.sdk.internal.data.TargetInfo;
import com.kwai.chat.sdk.internal.event.SetSessionDataEvent;
import com.kwai.chat.sdk.internal.linkadapter.ClientMarker;
import com.kwai.chat.sdk.internal.linkadapter.KwaiLinkAdapter;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.chat.sdk.internal.model.KeyValueEntity;
import com.kwai.chat.sdk.internal.sync.SessionSyncHelper;
import com.kwai.chat.sdk.internal.threadpool.ThreadPools;
import com.kwai.chat.sdk.internal.util.IntChecks;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one lazily created instance whose processor field owns the handler for inbound packets;
 * the request builders are static and need no instance, while autoPullOld and sendReadAckIfNeeded
 * are instance methods.
 */
public class MessageManager {
    private static MessageManager instance = null;
    public MessageProcessor processor = null;

    private MessageManager() {
        processor = new MessageProcessor();
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building one.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        KwaiLog.log("KwaiMessageManagerreset kwiMessageManager");
    }

    /**
     * 发送已读回执，并记录回执是否发送成功
     */
    public static Packet sendReadAck(final String target, final int targetType, long readSeq) {
        // Sends synchronously, so the calling thread blocks until the link returns. A readSeq of
        // zero or less sends nothing, leaves the response null and falls into the failure branch,
        // so the conversation is recorded as not acknowledged.
        Packet readResponsePacket = null;
        if (readSeq > 0) {
            KwaiLog.log("sendReadAck readSeq=" + readSeq + ", target=" + target + ", targetType=" + targetType);
            Packet readPacket = new Packet();
            PbReadRequest readRequest = new PbReadRequest();
            // Group targets go by groupId; any other type parses target as a numeric uid, so a
            // non-numeric target throws NumberFormatException out of this method.
            if (IntChecks.isFour(targetType)) {
                readRequest.groupId = target;
            } else {
                PbUserId userId = new PbUserId();
                userId.appId = KwaiLinkAdapter.getInstance().getAppId();
                userId.uid = Long.parseLong(target);
                readRequest.target = userId;
            }
            readRequest.targetType = targetType;
            readPacket.setCommand("Message.Read");
            readRequest.readSeq = readSeq;
            readPacket.setData(PbReadRequest.toByteArray(readRequest));
            readResponsePacket = KwaiLinkAdapter.getInstance().sendPacketSync(readPacket, 0);
        }
        // Success means a response came back with error code 0; a null response, from nothing sent
        // or no reply, counts as failure.
        if (readResponsePacket != null && readResponsePacket.getErrorCode() == 0) {
            MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getMsgSeqInfo(target, targetType);
            msgSeqInfo.setSendReadAckSuccess(true);
            MsgSeqCache.getInstance().saveMsgSeqInfo(msgSeqInfo); // 置为true
            try {
                KvtBiz.exists(IntChecks.joinWithIndex(target, targetType));
            } catch (Throwable e) {
                KwaiLog.logError(e);
            }
        } else { // 发送失败，记录该会话
            // On failure the flag is set false so that sendReadAckIfNeeded resends later even when
            // readSeq already equals maxSeq. A TargetInfo record is also saved under the joined
            // target and type key with the value 3003. Errors from that save are only logged.
            MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getMsgSeqInfo(target, targetType);
            if (msgSeqInfo == null) {
                msgSeqInfo = new MsgSeqInfo(target, targetType);
            }
            msgSeqInfo.setSendReadAckSuccess(false);
            MsgSeqCache.getInstance().saveMsgSeqInfo(msgSeqInfo); // 置为false
            try {
                TargetInfo targetInfo = new TargetInfo(target, targetType);
                KvtBiz.save(new KeyValueEntity(IntChecks.joinWithIndex(target, targetType), targetInfo.toJSONString(), 3003));
            } catch (Throwable e) {
                KwaiLog.logError(e);
            }
        }
        return readResponsePacket;
    }

    /**
     * 本地 readSeq 落后于 maxSeq，或上次回执发送失败时，发送已读回执
     */
    public final void sendReadAckIfNeeded(final String target, final int targetType, boolean isAggregateSession) {
        // Does nothing when no MsgSeqInfo is cached for the conversation. Example: maxSeq 42 and
        // readSeq 37 make readSeq 42, which is saved, acknowledged and used to mark local messages
        // read up to 42. With maxSeq 42, readSeq 42 and a failed last ack, the ack for 42 is
        // simply sent again.
        final MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getMsgSeqInfo(target, targetType);
        if (msgSeqInfo != null) {
            KwaiLog.log("KwaiMessageManagersendReadAck target:" + target + " info maxSeq:" + msgSeqInfo.getMaxSeq() + " info readSeq:" + msgSeqInfo.getReadSeq() + " isAggregateSession:false info.isSendReadAckSuccess:" + msgSeqInfo.isSendReadAckSuccess());
            if (msgSeqInfo.getMaxSeq() > msgSeqInfo.getReadSeq() || !msgSeqInfo.isSendReadAckSuccess()) {
                msgSeqInfo.setReadSeq(msgSeqInfo.getMaxSeq());
                // Saving before the network call means the local read position advances even if
                // the ack fails; the failure is then tracked only through the success flag that
                // sendReadAck writes.
                MsgSeqCache.getInstance().saveMsgSeqInfo(msgSeqInfo);
                sendReadAck(target, targetType, msgSeqInfo.getReadSeq());
                long localReadSeq = msgSeqInfo.getReadSeq();
                MessageBiz.markReadBefore(target, targetType, localReadSeq);
            } // if
        } // if
    } // sendReadAckIfNeeded()


    /**
     * 同步会话列表
     */
    public static void syncSessionList(int filterType) {
        // While the app is in the background the sync runs only when SessionSyncHelper reports
        // that one is needed; in the foreground it always proceeds.
        if (!KwaiLinkAdapter.getInstance().appForeground) {
            boolean needSyncSession = SessionSyncHelper.needSyncSession();
            KwaiLog.log("KwaiMessageManager asyncSessionList AppIsNotInForeground , needSyncSessionIs:" + needSyncSession);
            if (!needSyncSession) {
                return;
            }
        }
        // Offsets are kept per logged-in user under this key. processSessionMsg writes the
        // server's returned offset back to it, so each request resumes where the last applied
        // response ended.
        String sessionListSyncOffsetKey = String.format("key_session_list_sync_offset_%s", "" + KwaiLinkAdapter.getInstance().userId);
        long offset = KeyValueBiz.getLong(sessionListSyncOffsetKey);
        if (KwaiLinkAdapter.getInstance().isLoggedIn()) {
            // One-time adjustment gated by the stored check_version. If the newest local
            // conversation is older than the saved offset, the offset is pulled back to that
            // update time: saved 900 and latest 700 make the request start at 700. Storing 1606
            // afterwards keeps the block from running again, since 1606 is not below 1071.
            long versionCode = KeyValueBiz.getLong("check_version");
            if (versionCode < 1071L) {
                Conversation latest = ConversationBiz.getLatest();
                long lastOffset = KeyValueBiz.getLong(sessionListSyncOffsetKey);
                if (latest != null && latest.getUpdateTime() < lastOffset) {
                    KeyValueBiz.putLong(sessionListSyncOffsetKey, latest.getUpdateTime());
                    offset = latest.getUpdateTime();
                }
                KeyValueBiz.putLong("check_version", 1606L);
            }
        }

        PbOffset pbOffset = new PbOffset();
        pbOffset.offset = offset;
        PbSessionRequest pbSessionRequest = new PbSessionRequest();
        pbSessionRequest.offset = pbOffset;
        pbSessionRequest.filterType = 0;
        // Echoes the fold status last stored by processSessionMsg, or 0 before any response has
        // been stored.
        pbSessionRequest.foldSessionStatus = KeyValueBiz.getInt("key_support_fold_session_status", 0);
        Packet syncSessionPacket = new Packet();
        syncSessionPacket.setCommand("Message.Session");
        syncSessionPacket.setData(PbSessionRequest.toByteArray(pbSessionRequest));
        // The reply is not handled here. A packet with command Message.Session is placed at the
        // front of the MessageProcessor queue and parsed by processSessionMsg.
        KwaiLinkAdapter.getInstance().sendPacketAsync(syncSessionPacket, false);
        KwaiLog.log("asyncSessionList offset=" + offset);
    }


    /**
     * Blocks with the 5000 timeout. Group types send groupId with targetType 4; every other type
     * is sent as 0 with the target parsed as a long uid.
     */
    public static Packet removeSession(String target, int targetType, int filterType) {
        Packet packet = new Packet();
        PbSessionRemove sessionRemove = new PbSessionRemove();
        if (IntChecks.isFour(targetType)) { //群消息
            sessionRemove.targetType = 4;
            sessionRemove.groupId = target;
        } else {
            sessionRemove.targetType = 0;
            sessionRemove.target = Long.parseLong(target);
        }
        packet.setCommand("Message.SessionRemove");
        sessionRemove.option = 0;
        packet.setData(PbSessionRemove.toByteArray(sessionRemove));
        return KwaiLinkAdapter.getInstance().sendPacketSync(packet, 5000);
    }

    /**
     * Requests deletion with beforeSeq as the only entry in seqs. Group and one-to-one
     * conversations use different commands, and a non-group target must parse as a long.
     */
    public static Packet deleteMessages(String target, int targetType, long beforeSeq) {
        Packet packet = new Packet();
        PbDeleteRequest deleteRequest = new PbDeleteRequest();
        if (IntChecks.isFour(targetType)) { //群组
            deleteRequest.targetType = 4;
            deleteRequest.groupId = target;
            packet.setCommand("Message.GroupDelete");
        } else {
            deleteRequest.targetType = 0;
            deleteRequest.target = Long.parseLong(target);
            packet.setCommand("Message.Delete");
        }
        deleteRequest.seqs = new long[]{beforeSeq};
        packet.setData(PbDeleteRequest.toByteArray(deleteRequest));
        return KwaiLinkAdapter.getInstance().sendPacketSync(packet, 5000);
    }

    /**
     * Returns null without sending when the message is null, has an empty target, or has a
     * clientSeq of zero or less. Otherwise the request packet is replaced by the one
     * sendPacketSync returns. The sender id must parse as a long or NumberFormatException escapes.
     */
    public static Packet sendMessage(ChatMessage message, int targetType, int timeout) {
        Packet packet = null;
        if (message != null && !TextUtils.isEmpty(message.getTarget()) && message.getClientSeq() > 0) {
            packet = new Packet();
            PbMessage kwaiMessage = new PbMessage();
            kwaiMessage.clientSeqId = message.getClientSeq();
            kwaiMessage.contentType = message.getContentType();
            if (IntChecks.isFour(targetType)) { //群组
                packet.setCommand("Message.GroupSend");
                kwaiMessage.groupId = message.getTarget();
            } else {
                packet.setCommand("Message.Send");
                PbUserId userId = new PbUserId();
                userId.appId = KwaiLinkAdapter.getInstance().getAppId();
                userId.uid = Long.parseLong(message.getTarget());
                kwaiMessage.toUser = userId;
            }
            PbUserId fromUserId = new PbUserId();
            fromUserId.appId = KwaiLinkAdapter.getInstance().getAppId();
            fromUserId.uid = Long.parseLong(message.getSender());
            kwaiMessage.fromUser = fromUserId;
            if (!TextUtils.isEmpty(message.getText())) {
                kwaiMessage.text = message.getText();
            }
            if (message.getContent() != null) {
                // The content bytes are copied into a new array, so the request does not share the
                // message's own array.
                byte[] body = new byte[message.getContent().length];
                System.arraycopy(message.getContent(), 0, body, 0, message.getContent().length);
                kwaiMessage.content = body;
            }
            packet.setData(PbMessage.toByteArray(kwaiMessage));
            KwaiLog.log("sendKwaiMessageWithResponse clientSeq=" + message.getClientSeq() + ", target=" + message.getTarget() + ", targetType=" + targetType);
            packet = KwaiLinkAdapter.getInstance().sendPacketSync(packet, 0);
        }
        return packet;
    }

    /**
     * Synchronous pull with both bounds supplied by the caller and the 5000 timeout; the response
     * is returned to the caller and does not pass through MessageProcessor here.
     */
    public static Packet sendPullOldWithResponse(long minSeq, long maxSeq, int maxPullCount, String target, int targetType) {
        Packet packet = new Packet();
        if (IntChecks.isFour(targetType)) {
            packet.setCommand("Message.GroupPullOld");
        } else {
            packet.setCommand("Message.PullOld");
        }
        PbPullRequest pullRequest = MessageUtils.buildPullRequest(minSeq, maxSeq, maxPullCount, target, targetType);
        packet.setData(PbPullRequest.toByteArray(pullRequest));
        KwaiLog.log("sendPullOldWithResponse maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", target=" + target + ", targetType=" + targetType + ", count=" + maxPullCount);
        return KwaiLinkAdapter.getInstance().sendPacketSync(packet, 5000);
    }

    /**
     * 获取旧消息
     */
    public static void sendPullOld(long maxSeq, int count, String target, int targetType) {
        // Asynchronous variant with minSeq fixed at -1 and maxSeq as the upper bound. A reply
        // arriving as a Message.PullOld or Message.GroupPullOld packet is stored by
        // processPullOldMsg.
        Packet packet = new Packet();
        if (IntChecks.isFour(targetType)) {
            packet.setCommand("Message.GroupPullOld");
        } else {
            packet.setCommand("Message.PullOld");
        }
        PbPullRequest pullRequest = MessageUtils.buildPullRequest(-1L, maxSeq, count, target, targetType);
        packet.setData(PbPullRequest.toByteArray(pullRequest));
        KwaiLog.log("sendPullOld maxSeq=" + maxSeq + ", minSeq=-1, count=" + count + ", target=" + target + ", targetType=" + targetType);
        KwaiLinkAdapter.getInstance().sendPacketAsync(packet, true);
    }

    /**
     * 自动获取旧消息，单次最多 20 条
     */
    public final void autoPullOld(long recSeq, long localSeq, final String target, final int targetType, int startSeqDelta) {
        // count is the gap between the server sequence and the local one, less startSeqDelta. From
        // a session list, recSeq 50, localSeq 10 and delta 0 give count 40 and startSeq 50, and
        // one request for 20 is sent because each call is capped at 20. From a push, recSeq 50,
        // localSeq 45 and delta 1 give count 4 and startSeq 49, leaving out the pushed message
        // itself.
        final long count = recSeq - localSeq - startSeqDelta;
        final long startSeq = recSeq - startSeqDelta;
        if (count > 0) {
            // The send is submitted to ThreadPools instead of running on the caller's thread.
            ThreadPools.submit(new Runnable() {
                @Override
                public void run() {
                    KwaiLog.log("start auto pull old intervalCount=" + count);
                    MessageManager.sendPullOld(startSeq, count > 20 ? 20 : (int) count, target, targetType);
                }
            });
        }
    }

    /**
     * Queues inbound packets on a BaseHandlerThread named MessageProcessor. dispatchPacket turns
     * each packet into a Message whose what field is one of the TYPE_ constants, and handleMessage
     * parses it according to that type.
     */
    public final class MessageProcessor extends BaseHandlerThread {

        /**
         * Values for Message.what; dispatchPacket and handleMessage must agree on them.
         */
        private static final int TYPE_PUSH_MSG = 1;
        private static final int TYPE_PUSH_GROUP_MSG = 2;

        private static final int TYPE_SESSION_LIST = 3;
        private static final int TYPE_READ = 4;
        private static final int TYPE_PUSH_DISCUSSION_MSG = 5;

        private static final int TYPE_GROUP_PULL_OLD_MSG = 6;
        private static final int TYPE_P2P_PULL_OLD_MSG = 7;
        private static final int TYPE_SYNC_ALL_SESSION = 8;
        private static final int TYPE_MARK_USER_FOREGROUND_INACTIVE = 9;

        public MessageProcessor() {
            super("MessageProcessor");
        }

        /**
         * A switch on a String throws NullPointerException for a null command, so callers should
         * screen packets with isProcessableCommand first. Unknown commands are dropped. Session
         * lists jump to the front of the queue, ahead of pushes and pulls already waiting.
         */
        public static void dispatchPacket(MessageProcessor processor, Packet data) {
            KwaiLog.log("processPacketData data.getCommand=" + data.getCommand());
            switch (data.getCommand()) {
                case "Push.Message":
                    processor.enqueueMessage(data, TYPE_PUSH_MSG);
                    break;
                case "Push.GroupMessage":
                    processor.enqueueMessage(data, TYPE_PUSH_GROUP_MSG);
                    break;
                case "Message.Session": {
                    Message msg = processor.obtainMessage();
                    msg.what = TYPE_SESSION_LIST;
                    msg.obj = data;
                    processor.sendMessageAtFront(msg);
                    break;
                }
                case "Message.PullOld":
                    processor.enqueueMessage(data, TYPE_P2P_PULL_OLD_MSG);
                    break;
                case "Message.GroupPullOld":
                    processor.enqueueMessage(data, TYPE_GROUP_PULL_OLD_MSG);
                    break;
                case "Message.Read":
                    processor.enqueueMessage(data, TYPE_READ);
                    break;
                case "Push.SyncSession":
                    processor.enqueueMessage(data, TYPE_SYNC_ALL_SESSION);
                    break;
                default:
                    break;
            }
        }

        /**
         * Must list the same commands that dispatchPacket routes; a command present in only one of
         * them is either accepted and then dropped, or never accepted.
         */
        public static boolean isProcessableCommand(Packet data) {
            if (data == null || TextUtils.isEmpty(data.getCommand())) {
                return false;
            }
            switch (data.getCommand()) {
                case "Push.Message":
                case "Push.GroupMessage":
                case "Message.Session":
                case "Message.Read":
                case "Message.GroupPullOld":
                case "Message.PullOld":
                case "Push.SyncSession":
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Appends to the back of the queue, keeping arrival order among pushes, pulls and read
         * packets.
         */
        private void enqueueMessage(Packet data, int type) {
            Message msg = obtainMessage();
            msg.what = type;
            msg.obj = data;
            sendMessage(msg);
        }

        @Override
        protected void handleMessage(Message msg) {
            // Each payload case skips packets with null or empty data before parsing. The integer
            // passed on is the target type: 0 for one-to-one and 4 for group.
            Packet packet = null;
            switch (msg.what) {
                case TYPE_PUSH_MSG:
                    packet = (Packet) msg.obj;
                    if (packet.getData() != null && packet.getData().length > 0) {
                        processPushMsg(packet.getData(), 0);
                    }
                    break;

                case TYPE_PUSH_GROUP_MSG:
                    packet = (Packet) msg.obj;
                    if (packet.getData() != null && packet.getData().length > 0) {
                        processPushMsg(packet.getData(), 4);
                    }
                    break;

                case TYPE_PUSH_DISCUSSION_MSG:
                    packet = (Packet) msg.obj;
                    if (packet.getData() != null && packet.getData().length > 0) {
                        processReadMsg(packet.getData(), true);
                    }
                    break;

                // A server push asking for a session sync runs syncSessionList on this thread when
                // the app is in the foreground or a sync is flagged as needed; otherwise
                // SessionSyncHelper.deferSync is called instead.
                case TYPE_SYNC_ALL_SESSION:
                    if (KwaiLinkAdapter.getInstance().appForeground || SessionSyncHelper.needSyncSession()) {
                        syncSessionList(0);
                    } else {
                        SessionSyncHelper.deferSync();
                    }
                    break;

                case TYPE_SESSION_LIST:
                    packet = (Packet) msg.obj;
                    if (packet.getData() != null && packet.getData().length > 0) {
                        processSessionMsg(packet.getData());
                    }
                    break;

                case TYPE_READ:
                    packet = (Packet) msg.obj;
                    if (packet.getData() != null && packet.getData().length > 0) {
                        processReadMsg(packet.getData(), false);
                    }
                    break;

                case TYPE_GROUP_PULL_OLD_MSG:
                    packet = (Packet) msg.obj;
                    if (packet.getData() != null && packet.getData().length > 0) {
                        processPullOldMsg(packet.getData(), 4);
                    }
                    break;

                case TYPE_P2P_PULL_OLD_MSG:
                    packet = (Packet) msg.obj;
                    if (packet.getData() != null && packet.getData().length > 0) {
                        processPullOldMsg(packet.getData(), 0);
                    }
                    break;
                case TYPE_MARK_USER_FOREGROUND_INACTIVE: {
                    // msg.obj must hold a Long uid here; the cast unboxes it, so a null or another
                    // type throws.
                    long uid = (long) msg.obj;
                    ActiveUserTracker.getInstance().markInactive(uid);
                    break;
                }
            }
        }


        /**
         * Parse errors and any other exception are logged and swallowed. The server offset is
         * written only after every category list has been processed, so an exception partway
         * through keeps the old offset and the next sync asks again from it.
         */
        private void processSessionMsg(byte[] bytes) {
            final long startTime = System.currentTimeMillis();
            KwaiLog.log("start processSessionMsg data.length=" + bytes.length + ", time=" + startTime);
            try {
                PbSessionResponse response = PbSessionResponse.parseFrom(bytes);
                // Sessions are grouped by their category field, and each group goes to
                // processSessionList with the category as its type, so each group produces its own
                // event and conversation refresh.
                Map<Integer, List<PbSession>> kwaiSessionList = new HashMap<>(2);
                if (response.sessions != null && response.sessions.length > 0) { // 按会话分类分组
                    for (int i = 0; i < response.sessions.length; i++) {
                        List<PbSession> sessions = kwaiSessionList.get(response.sessions[i].category);
                        if (sessions == null) {
                            sessions = new ArrayList<>();
                            kwaiSessionList.put(response.sessions[i].category, sessions);
                        }
                        sessions.add(response.sessions[i]);
                    }
                }

                // When the server asks for a clear, the stored offset returns to 0 before the new
                // sessions are applied; if the response also carries an offset, that offset
                // overwrites the 0 afterwards.
                if (response.clearSessions) {
                    // 重置会话同步偏移
                    String sessionListSyncOffsetKey = String.format("key_session_list_sync_offset_%s", "" + KwaiLinkAdapter.getInstance().userId);
                    KeyValueBiz.putLong(sessionListSyncOffsetKey, 0L);
                    ConversationBiz.hasAnyConversation();
                }

                for (Integer sessionType : kwaiSessionList.keySet()) {
                    List<PbSession> sessions = kwaiSessionList.get(sessionType);
                    processSessionList(sessions, sessionType);
                }

                // Stored after processing so that the next syncSessionList continues from here; a
                // response without an offset leaves the stored one unchanged.
                if (response.offset != null) {
                    long serverOffset = response.offset.offset;
                    String sessionListSyncOffsetKey = String.format("key_session_list_sync_offset_%s", "" + KwaiLinkAdapter.getInstance().userId);
                    KeyValueBiz.putLong(sessionListSyncOffsetKey, serverOffset);
                }
                // Saved for the foldSessionStatus field of the next session request.
                KeyValueBiz.putInt("key_support_fold_session_status", response.foldSessionStatus);
                if (KwaiLinkAdapter.getInstance().clientMarker != null) {
                    ClientMarker marker = KwaiLinkAdapter.getInstance().clientMarker;
                }
                KwaiLog.log("processSessionMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e1) {
                KwaiLog.logError(e1);
            } catch (Exception e2) {
                KwaiLog.logError(e2);
            }
            KwaiLog.log("processSessionMsg cost(ms): " + (System.currentTimeMillis() - startTime));
        }


        /**
         * Reconciles each server session with the cached MsgSeqInfo, queues gap pulls and read
         * acks, collects latest messages, then publishes every session in one SetSessionDataEvent
         * and refreshes conversations. targetType here is the category key from processSessionMsg,
         * not each session's own type.
         */
        private void processSessionList(final List<PbSession> pbSessionList, final int targetType) {
            if (pbSessionList == null || pbSessionList.isEmpty()) {
                return;
            }

            Map<Pair<Integer, String>, ChatEntry> sessionsMap = new HashMap<>();
            List<ChatMessage> messages = new ArrayList<>();
            List<MsgSeqInfo> sessionMsgInfo = new ArrayList<>(pbSessionList.size());


            // Caps automatic gap pulls at 20 sessions per list. Sessions past the cap, and folded
            // sessions, still get their maxSeq raised but get no pull.
            int count = 0; // 已触发自动拉取旧消息的会话数
            for (int i = 0; i < pbSessionList.size(); i++) {
                PbSession session = pbSessionList.get(i);
                if (session == null) {
                    continue;
                }
                int realTargetType = -1;
                String realTarget = "";
                // Type 4 uses groupId, and type 0 needs a target uid; any other session keeps
                // realTargetType -1 and is skipped entirely.
                if (session.targetType == 4) { //group
                    realTarget = session.groupId;
                    realTargetType = 4;
                } else if (session.targetType == 0 && session.target != null) {
                    realTarget = "" + session.target.uid;
                    realTargetType = 0;
                }
                if (realTargetType >= 0) {
                    long readSeq = session.readSeq;
                    long recMaxSeq = session.maxSeq;
                    ChatEntry sessionInfo = new ChatEntry();

                    sessionInfo.type = session.unreadCount;
                    sessionInfo.status = session.status;
                    sessionInfo.reminder = session.reminder;
                    sessionInfo.extra = session.extra;
                    sessionInfo.setPriority(session.priority);
                    sessionInfo.setFlag(session.folded);
                    sessionInfo.setFlag(session.muted);

                    KwaiLog.log("start processSessionMsg unreadCount=" + session.unreadCount + " target:" + realTarget);
                    KwaiLog.log("start processSessionMsg serverReadSeq=" + readSeq + ", serverMaxSeq=" + recMaxSeq);
                    // A missing cache entry starts from a new MsgSeqInfo, which is saved only if
                    // the check below finds a newer maxSeq or a different readSeq.
                    final MsgSeqInfo localMsgSeqInfo = MsgSeqCache.getInstance().getMsgSeqInfo(realTarget, realTargetType);
                    MsgSeqInfo autoPullOldInfo;
                    if (localMsgSeqInfo == null) {
                        autoPullOldInfo = new MsgSeqInfo(realTarget, realTargetType);
                    } else {
                        autoPullOldInfo = localMsgSeqInfo;
                    }
                    KwaiLog.log("start processSessionMsg localReadSeq=" + autoPullOldInfo.getReadSeq() + ", localMaxSeq=" + autoPullOldInfo.getMaxSeq());

                    // Example: local max 30 and read 30, server max 45 and read 40. Max is behind,
                    // so a pull of 15 ending at 45 is queued and max becomes 45; local read is not
                    // ahead of 40, so read becomes 40. With a local read of 50, read would stay 50
                    // and an ack for 50 would be sent.
                    if (autoPullOldInfo.getMaxSeq() < recMaxSeq || autoPullOldInfo.getReadSeq() != readSeq) {
                        if (autoPullOldInfo.getMaxSeq() < recMaxSeq) {
                            if (count < 20 && !session.folded) {
                                autoPullOld(recMaxSeq, autoPullOldInfo.getMaxSeq(), realTarget, realTargetType, 0);
                                count++;
                            }
                            autoPullOldInfo.setMaxSeq(recMaxSeq);
                        }
                        // A local read ahead of the server's means the server has not recorded it,
                        // so the local value is acknowledged again on a pool thread.
                        if (autoPullOldInfo.getReadSeq() > readSeq) {
                            final long localReadSeq = autoPullOldInfo.getReadSeq();
                            final String targetCopy = realTarget;
                            final int typeCopy = realTargetType;
                            ThreadPools.submit(new Runnable() {
                                @Override
                                public void run() {
                                    sendReadAck(targetCopy, typeCopy, localReadSeq);
                                }
                            });
                        } else {
                            autoPullOldInfo.setReadSeq(readSeq);
                        }
                        sessionMsgInfo.add(autoPullOldInfo); //会话更新列表
                    }
                    // 解析 latestMessage
                    if (session.latestMessages != null && session.latestMessages.length > 0) {
                        // Each latest message is marked as sent, tied to the resolved target,
                        // given the session priority and the category, and marked read or unread
                        // against the reconciled readSeq.
                        KwaiLog.log("start processSessionMsg target=" + session.target + " latesetMessage:" + session.latestMessages.length);
                        for (int count2 = 0; count2 < session.latestMessages.length; count2++) {
                            ChatMessage message = MessageUtils.convertToMessage(session.latestMessages[count2], realTarget, realTargetType);
                            if (message != null) {
                                message.setSendState(0);
                                message.setTarget(realTarget);
                                message.setPriority(session.priority);
                                message.setCategory(targetType);
                                MessageUtils.updateReadState(autoPullOldInfo.getReadSeq(), message);
                                messages.add(message);
                            }
                            // The last entry of latestMessages becomes the entry's seqRange; if
                            // converting that entry returned null, seqRange is set to null.
                            if (count2 == session.latestMessages.length - 1) {
                                sessionInfo.seqRange = message;
                            }
                        }
                    }
                    // For a folded session with latest messages, MessageBiz.deleteMessages runs
                    // for that conversation here, before storeMessagesBackward writes the
                    // collected messages after the loop.
                    if (session.folded) {
                        if (session.latestMessages != null && session.latestMessages.length > 0) {
                            MessageBiz.deleteMessages(realTarget, realTargetType, false);
                        }
                    }
                    // Keyed by the (type, target) pair, so a second session for the same
                    // conversation replaces the earlier entry.
                    sessionsMap.put((Pair.create(realTargetType, realTarget)), sessionInfo);
                } // if
            } // for

            // Order: seq infos are saved in one batch, then messages are stored, then the event is
            // posted and conversations refreshed.
            MsgSeqCache.getInstance().saveMsgSeqInfos(sessionMsgInfo);
            MessageBiz.storeMessagesBackward(messages);
            EventBus.getDefault().post(new SetSessionDataEvent(sessionsMap, true, targetType));
            Set<Integer> types = new HashSet<>(1);
            types.add(targetType);
            ConversationManager.getInstance().refreshConversations(types);
        }


        /**
         * Converts every message in a pull response and stores all kept ones in a single
         * storeMessages call. A message whose content type passes IntChecks.isHundred is kept only
         * with a seqRange that is present, valid and not zero; other converted messages are always
         * kept, and null conversions are dropped.
         */
        private static void processPullOldMsg(byte[] bytes, int targetType) {
            final long startTime = System.currentTimeMillis();
            KwaiLog.log("start processPullOldMsg data.length=" + bytes.length + ", time=" + startTime);
            try {
                PbPullResponse pullResponse = PbPullResponse.parseFrom(bytes);
                PbMessage[] kwaiMessageList = pullResponse.messages;
                List<ChatMessage> messages = new ArrayList<>();
                if (kwaiMessageList != null && kwaiMessageList.length > 0) {
                    for (int i = 0; i < kwaiMessageList.length; i++) {
                        ChatMessage message = MessageUtils.convertToMessage(kwaiMessageList[i], "", targetType);
                        if (message != null) {
                            if (IntChecks.isHundred(message.getContentType())) {
                                if (message.getSeqRange() != null && message.getSeqRange().isValid() && !message.getSeqRange().isZero()) {
                                    messages.add(message);
                                }
                            } else {
                                messages.add(message);
                            }
                            message.setPullStatus(0);
                            message.setPriority(0);
                            if (kwaiMessageList[i] != null) {
                                KwaiLog.logTagged("pullOldMsg of:[" + i + "]", "seqId:" + kwaiMessageList[i].seqId + ", contentType:" + kwaiMessageList[i].contentType);
                            }
                        }
                    }
                }
                // Nothing is written for an empty or fully filtered response; the logged target
                // comes from the first kept message.
                if (!messages.isEmpty()) {
                    KwaiLog.log("start processPullOldMsgEnd target=" + messages.get(0).getTarget() + " size " + messages.size());
                    MessageBiz.storeMessages(messages);
                }
            } catch (InvalidProtocolBufferNanoException e1) {
                KwaiLog.logError(e1);
            } catch (Exception e2) {
                KwaiLog.logError(e2);
            }
            KwaiLog.log("processPullOldMsg cost(ms): " + (System.currentTimeMillis() - startTime));
        }


        /**
         * Handles one pushed message: its read state follows the cached readSeq, and a seq beyond
         * the cached maxSeq starts a gap pull and raises maxSeq before the message is stored.
         * Example: cached max 45 and pushed seq 50 request 4 messages with maxSeq 49 and set max
         * to 50; a pushed seq of 45 or lower changes nothing in the cache.
         */
        private void processPushMsg(byte[] bytes, int targetType) {
            final long startTime = System.currentTimeMillis();
            KwaiLog.log("processPushMsg data.length=" + bytes.length + ", targetType=" + targetType);
            try {
                PbMessage kwaiMessage = PbMessage.parseFrom(bytes);
                ChatMessage message = MessageUtils.convertToMessage(kwaiMessage, "", targetType);
                if (message != null) {
                    KwaiLog.log("processPushMsg seq=" + message.getSeq() + ", clientSeq=" + message.getClientSeq() + "" + message.getSummary());
                    MsgSeqInfo info = MsgSeqCache.getInstance().getMsgSeqInfo(message.getTarget(), targetType);
                    MsgSeqInfo autoPullOldInfo;
                    if (info == null) {
                        autoPullOldInfo = new MsgSeqInfo(message.getTarget(), targetType);
                    } else {
                        autoPullOldInfo = info;
                    }
                    MessageUtils.updateReadState(autoPullOldInfo.getReadSeq(), message);
                    // The cache is written only when maxSeq moved, so a push that does not extend
                    // the conversation causes no save.
                    boolean needSave = false;
                    if (autoPullOldInfo.getMaxSeq() < message.getSeq()) { //call pull old msg
                        autoPullOld(message.getSeq(), autoPullOldInfo.getMaxSeq(), message.getTarget(), targetType, 1);
                        autoPullOldInfo.setMaxSeq(message.getSeq());
                        needSave = true;
                    }
                    if (needSave) {
                        MsgSeqCache.getInstance().saveMsgSeqInfo(autoPullOldInfo);
                    }
                    MessageBiz.storeMessage(message);
                }
                KwaiLog.log("processPushMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e1) {
                KwaiLog.logError(e1);
            } catch (Exception e2) {
                KwaiLog.logError(e2);
            }
            KwaiLog.log("processPushMsg cost(ms): " + (System.currentTimeMillis() - startTime));
        }

        private static void processReadMsg(byte[] bytes, boolean isDiscussion) {
            KwaiLog.log("processReadMsg data.length=" + bytes.length + ", isDiscussion=" + isDiscussion);
        }
    }
}
