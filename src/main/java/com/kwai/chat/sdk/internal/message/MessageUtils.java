/*
 * Turns server protobuf messages into ChatMessage objects and builds pull requests for a
 * conversation. processPullOldResponse parses a pull response and converts each entry through
 * convertToMessage. It keeps the entries that qualify and stores them in one MessageBiz call.
 * convertToMessage works out target and sender from the target type and the logged-in user id. For
 * content types passing IntChecks.isHundred, it decodes the content as a seq range through
 * parseSeqInfo. updateReadState and buildPullRequest are standalone helpers that use the same link
 * adapter identity.
 */
package com.kwai.chat.sdk.internal.message;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.protobuf.im.basic.PbUserId;
import com.kuaishou.protobuf.im.message.PbMessage;
import com.kuaishou.protobuf.im.message.PbPullRequest;
import com.kuaishou.protobuf.im.message.PbPullResponse;
import com.kuaishou.protobuf.im.seq.PbSeqInfo;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.chat.sdk.internal.linkadapter.KwaiLinkAdapter;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.util.IntChecks;
import com.kwai.chat.tracer.KwaiLog;

import java.util.ArrayList;

public final class MessageUtils {

    /**
     * 处理拉取最旧消息的返回
     */
    public static boolean processPullOldResponse(byte[] data, String target, int targetType) {
        KwaiLog.info("KwaiMessageUtils processPullOldResponse target=" + target + ", targetType=" + targetType);
        // Stays false on a parse failure, or when no returned seq-range message has a min seq of
        // 0.
        boolean hasBefore = false;
        try {
            PbPullResponse body = PbPullResponse.parseFrom(data);
            PbMessage[] pbs = body.messages;
            ArrayList<ChatMessage> saveMessages = new ArrayList<>();

            // A null or empty message array stores nothing and returns false.
            if (pbs != null && pbs.length > 0) {
                for (int i = 0; i < pbs.length; i++) {
                    ChatMessage message = convertToMessage(pbs[i], target, targetType);
                    if (message != null) {
                        // Messages of this type are kept only if their range is non-null, valid
                        // and not zero; messages of any other type are always kept.
                        if (IntChecks.isHundred(message.getMsgType())) {
                            // 带seqInfo的消息特殊处理
                            if (message.getSeqRange() != null && message.getSeqRange().isValid()) {
                                if (!message.getSeqRange().isZero()) {
                                    saveMessages.add(message);
                                }

                                // seqInfo的最小seq为0
                                if (message.getSeqRange().getMinSeq() == 0) {
                                    hasBefore = true;
                                }
                            }
                        } else {
                            saveMessages.add(message);
                        }

                        // The list holds these same objects, so resetting read and receipt status
                        // after adding still affects what gets stored.
                        message.setReadStatus(0);
                        message.setReceiptStatus(0);

                        if (pbs[i] != null) {
                            KwaiLog.debug( "pullOldMsgResponse of:[" + i + "]" , "seqId:" + pbs[i].seqId + ", contentType:" + pbs[i].contentType);
                        }
                    }
                }
            }
            // Storage is skipped entirely when nothing qualified.
            if (!saveMessages.isEmpty()) {
                MessageBiz.storeMessages(saveMessages);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            KwaiLog.error(e);
        } catch (Exception e) {
            KwaiLog.error(e);
        }

        return hasBefore;
    }

    /**
     * 更新消息的读取状态，纯计算
     */
    public static void updateReadState(long me, ChatMessage message) {
        // Messages sent by the logged-in user are always unread-flag 0. Others are 0 when their
        // seq is at or below me, else 1. For example, with me=10, seq 10 gives 0 and seq 11 gives
        // 1. A null message is ignored.
        if (message != null) {
            if (KwaiLinkAdapter.getInstance().userId.equals(message.getSender())) {
                //我的消息
                message.setReadStatus(0);
            } else {
                if (message.getSeq() <= me) {
                    message.setReadStatus(0);
                } else {
                    message.setReadStatus(1);
                }
            }
        }
    }

    /**
     * 构建拉取请求
     */
    public static final PbPullRequest buildPullRequest(long seq, long count, int pullType, String target, int targetType) {
        PbPullRequest request = new PbPullRequest();

        // Targets of the isFour type are sent as a group id. Any other type parses target as a
        // numeric uid, and Long.parseLong throws NumberFormatException on a non-numeric string.
        if (IntChecks.isFour(targetType)) {
            request.groupId = target;
        } else {
            PbUserId pubId = new PbUserId();
            pubId.appId = KwaiLinkAdapter.getInstance().getAppId();
            pubId.uid = Long.parseLong(target);

            request.targetUser = pubId;
        }

        // A seq of -1 or less leaves request.seq at its default, so callers pass -1 to omit it.
        if (seq > -1) {
            request.seq = seq;
        }

        request.pullType = pullType;
        request.count = count;

        return request;
    }

    /**
     * Returns null only for a null pb; otherwise it allocates a fresh local id from
     * MessageBiz.getNewId.
     */
    public static final ChatMessage convertToMessage(PbMessage pb, String synckey, int targetType) {
        ChatMessage message = null;
        if (pb != null) {
            message = new ChatMessage(MessageBiz.getNewId());
            PbUserId toId = pb.toUser;
            PbUserId fromId = pb.fromUser;

            // For group conversations the target is the group id, and the sender is the fromUser
            // uid when present.
            if (IntChecks.isFour(targetType)) {
                message.setTarget(pb.groupId);
                if (pb.fromUser != null) {
                    message.setSender(String.valueOf((fromId.uid)));
                }
            } else {
                // A missing toUser, or one equal to the logged-in user, marks the message as
                // incoming, so the target is the peer who sent it. Otherwise the target is the
                // recipient.
                if (pb.toUser == null || toId.uid == Long.parseLong(KwaiLinkAdapter.getInstance().userId)) {
                    if (pb.fromUser != null) {
                        message.setTarget(String.valueOf((fromId.uid)));
                    }
                    if (pb.fromUser != null) {
                        message.setSender(String.valueOf((fromId.uid)));
                    }
                } else {
                    message.setTarget(String.valueOf((toId.uid)));
                    if (pb.fromUser != null) {
                        message.setSender(String.valueOf(fromId.uid));
                    }
                }
            }

            message.setTargetType(targetType);

            message.setSeq(pb.seqId);
            message.setClientSeq(pb.clientSeqId);
            message.setTimestamp(pb.timestamp);
            message.setStatus(0);
            message.setMsgType(pb.contentType);
            message.setReadStatus(0);
            message.setStatus(pb.status);
            // sortSeq takes the server seqId before the range override below, so the two can
            // differ.
            message.setSortSeq(pb.seqId);
            message.setReceiveTime(pb.receiveTime);
            message.setSendTime(pb.sendTime);

            if (pb.content != null) {
                message.setContent(pb.content);
            }

            // The seq becomes the range's max. For example, seqId 50 with range 40..45 gives seq
            // 45 and sortSeq 50. If the content fails to parse, the range is null and seq stays at
            // seqId.
            if (IntChecks.isHundred(message.getMsgType())) {
                message.setSeqRange(parseSeqInfo(pb.content));
                if (message.getSeqRange() != null) {
                    message.setSeq(message.getSeqRange().getMaxSeq());
                }
            }
            if (IntChecks.isHundred(message.getMsgType())) {
                // These messages get the fixed sender string shown, replacing any fromUser uid set
                // above.
                message.setSender("-9527");
            }

            message.setText(pb.text);
            // When no target could be derived, the synckey argument is used instead.
            if (TextUtils.isEmpty(message.getTarget())) {
                message.setTarget(synckey);
            }

            // entryOnly maps to flag 0; any other message gets flag 1.
            if (pb.entryOnly) {
                message.setFlag(0);
            } else {
                message.setFlag(1);
            }

            message.setReceiptStatus(pb.receiptStatus);
        }

        return message;
    }

    /**
     * Returns null for null bytes or content that fails to parse, and logs the parse error.
     */
    private static SeqRange parseSeqInfo(byte[] seqInfo) {
        if (seqInfo != null) {
            try {
                PbSeqInfo info = PbSeqInfo.parseFrom(seqInfo);
                if (info != null) {
                    SeqRange range = new SeqRange();
                    range.minSeq = info.minSeq;
                    range.maxSeq = info.maxSeq;
                    return range;
                }
            } catch (InvalidProtocolBufferNanoException e) {
                KwaiLog.error(e);
            }
        }
        return null;
    }
}
