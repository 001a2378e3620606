/*
 * Holds the fields of one IM message and leaves decoding of its content bytes to subclasses
 * through parseData. Fields come from a new outgoing message (category and name only), from
 * ConversationData, or from a ChatMessage via copyFrom, and each path fills a different subset.
 * computeState combines sender, status and targetId with ImSessionManager, MessageSDKClient,
 * ActiveUserTracker and UploadProgressCache to derive a send state code.
 */
package com.kwai.imsdk.message;

import android.text.TextUtils;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.chat.sdk.internal.message.ActiveUserTracker;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.db.ConversationData;
import com.kwai.imsdk.internal.ImSessionManager;
import com.kwai.imsdk.internal.UploadProgressCache;
import com.kwai.imsdk.internal.util.MessageKeyUtils;

/**
 * 用于存储IM消息的信息，即{@link ChatMessage}中的各个字段，
 * 并存有proto属性，便于进行解析
 */
public abstract class BaseMessage {
    /**
     * Numeric fields start at Integer.MIN_VALUE (-2147483648) and keep it until a constructor or
     * copyFrom sets them; state, flags, extra and extraFlags start at 0 instead.
     */
    protected long seqId = Integer.MIN_VALUE;
    protected String sender;
    protected long createTime = Integer.MIN_VALUE;
    protected long targetId = Integer.MIN_VALUE;
    protected int type = Integer.MIN_VALUE;
    protected int subType = Integer.MIN_VALUE;
    protected int status = Integer.MIN_VALUE;
    protected String body;
    protected String attachment;
    protected SeqRange conversation;
    protected int category = Integer.MIN_VALUE;
    protected String name;
    protected long expireTime = Integer.MIN_VALUE;
    protected int state;
    protected int flags;
    protected int extra;
    protected int extraFlags;
    protected long sortTime = Integer.MIN_VALUE;
    protected boolean pinned = false;
    protected boolean muted = false;
    protected byte[] data;

    /**
     * The string targetId is stored in name; the long targetId stays Integer.MIN_VALUE until
     * setClientSeq or copyFrom sets it.
     */
    public BaseMessage(int category, String targetId) {
        this.category = category;
        this.name = targetId;
    }

    /**
     * seq fills seqId, createTime and sortTime, and clientSeq fills targetId, which is why getSeq
     * reads createTime and getClientSeq reads targetId; category, name, expireTime and
     * conversation keep their defaults.
     */
    public BaseMessage(ConversationData data) {
        this.seqId = data.seq;
        this.sender = data.sender;
        this.createTime = data.seq;
        this.targetId = data.clientSeq;
        this.type = data.msgType;
        this.subType = data.subType;
        this.status = data.status;
        this.body = data.text;
        this.attachment = data.attachment;
        this.data = data.content;
        this.sortTime = data.seq;
    }

    public BaseMessage(ChatMessage msg) {
        this.copyFrom(msg);
    }

    /**
     * A null message only sets seqId to -1 and leaves every other field unchanged; the copy never
     * touches pinned or muted.
     */
    public final void copyFrom(ChatMessage msg) {
        if (msg == null) {
            this.seqId = -1;
        } else {
            this.seqId = msg.getSeqId();
            this.sender = msg.getSender();
            this.createTime = msg.getCreateTime();
            this.targetId = msg.getTargetId();
            this.type = msg.getType();
            this.subType = msg.getSubType();
            this.status = msg.getStatus();
            this.body = msg.getBody();
            this.attachment = msg.getAttachment();
            this.data = msg.getContent();
            this.category = msg.getCategory();
            this.name = msg.getName();
            this.expireTime = msg.getExpireTime();
            this.state = msg.getState();
            this.flags = msg.getFlags();
            this.extra = msg.getExtra();
            this.extraFlags = msg.getExtraFlags();
            this.conversation = msg.getConversation();
            this.sortTime = msg.getSortTime();
        }
    }

    public final long getSortTime() {
        return sortTime;
    }

    public final void setSortTime(long sortTimeMs) {
        sortTime = sortTimeMs;
    }

    /**
     * 获得消息的类型
     * <p>
     * 这是图片还是文本消息等等
     *
     * @return 消息的类型
     */
    public final int getType() {
        return type;
    }

    /**
     * @return 消息的发送者
     */
    public final String getSender() {
        return sender;
    }

    /**
     * 消息的创建时间
     */
    public final long getCreateTime() {
        return createTime;
    }

    /**
     * 消息目标ID
     *
     * @return 消息目标ID
     */
    public final long getTargetId() {
        return targetId;
    }

    /**
     * 返回targetId所对应的群/用户名
     */
    public final String getName2() {
        return name;
    }

    /**
     * Gets expire time.
     *
     * @return the expire time
     */
    public final long getExpireTime() {
        return expireTime;
    }

    /**
     * 获得当前消息的文本表示形式
     */
    public String getText() {
        return body;
    }

    /**
     * 返回消息的body
     */
    public final String getBody() {
        return body;
    }
    /**
     * 返回消息的附件
     */
    public final String getAttachment() {
        return attachment;
    }

    /**
     * 解析proto
     *
     * @param data NanoBuffer protocol binary
     */
    public abstract void parseData(final byte[] data);

    /**
     * 计算消息的发送状态
     */
    public final int computeState() {
        ImSessionManager manager = ImSessionManager.getInstance();
        // A null or empty userId becomes "", so the sender check below passes only for a sender
        // equal to "".
        String userId = TextUtils.isEmpty(manager.userId) ? "" : manager.userId;

        // Trace: an own message with status 5, no pending seq, an inactive target and no progress
        // entry under its key gives 2, while a progress entry or an active target gives 0. A
        // message from another sender gives 3, and an own message with status 0 or 1 gives 1.
        if (!userId.equals(sender)) return 3;
        if (status == 1 || status == 0) {
            return 1;
        }

        // Checked with targetId, which here holds the clientSeq.
        if (MessageSDKClient.containsPendingSeq(targetId)) return 1;

        // 到这里，为Sent-failed 或 Sending
        ActiveUserTracker tracker = ActiveUserTracker.getInstance();
        if (!tracker.isActive(targetId)) {
            UploadProgressCache cache = UploadProgressCache.getInstance();
            String key = MessageKeyUtils.getMessageKey(this);
            if (!cache.progressMap.containsKey(key)) {
                return 2;
            }
        }
        return 0;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * 消息所属的群组类型
     *
     * @return 消息所属的群组类型
     */
    public final int getCategory() {
        return category;
    }

    /**
     * 消息ID
     *
     * @return ID
     */
    public final long getSeqId() {
        return seqId;
    }

    /**
     * 将消息标记为已读
     */
    public final void markRead() {
        // Status 2 is not one of the values 0 and 1 that computeState maps straight to 1, so an
        // own message marked read goes on to the pending and upload checks.
        this.status = 2;
    }

    /**
     * 获取消息状态
     *
     * @return 消息状态
     */
    public final int getStatus() {
        return status;
    }

    /**
     * 获得消息的会话信息
     *
     * @return 消息所在会话信息
     */
    public final SeqRange getConversation() {
        return conversation;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseMessage that = (BaseMessage) o;

        if (category != that.category) return false;
        if (name == null || !name.equals(that.name)) return false;
        if (sender == null || !sender.equals(that.sender)) return false;
        return targetId == that.targetId;
    }

    /** The seq, kept as createTime. */
    public final long getSeq() {
        return createTime;
    }

    /** The clientSeq, kept as targetId. */
    public final long getClientSeq() {
        return targetId;
    }

    public final void setClientSeq(long clientSeq) {
        this.targetId = clientSeq;
    }

    /** The text shown for the message in the conversation list. */
    public final String getSummary() {
        return getText();
    }

    public final int getSubType() {
        return subType;
    }
}
