/*
 * Holds one message row and converts it both ways through ContentValues. toValues writes every
 * persisted column, while applyValues copies back only the columns that are present, so a partial
 * ContentValues updates just those fields. The cursor constructor goes through Values.of, so
 * numeric columns arrive as text and are parsed by the Values helpers. The seq range is stored
 * encoded in the single placeHolder column. Fields after the in-memory marker are neither written
 * nor read by these two methods, so they do not survive a database round trip.
 */
package com.kwai.chat.sdk.internal.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.common.utils.StringUtils;
import com.kwai.chat.db.DbEntity;
import com.kwai.chat.sdk.internal.data.SeqRange;

/**
 * One chat message as stored in the message table. The IM layer (com.kwai.imsdk) reads the same
 * fields under its own names: seqId is the row id, createTime the seq, targetId the clientSeq,
 * type the msgType, body the text, name the target, data the content and sortTime the sortSeq.
 * The seq range of a msgType 100 message (a recalled message or a seq placeholder) is kept in the
 * placeHolder column.
 */
public final class ChatMessage implements DbEntity {
    /**
     * Row id written as _id; it stays 0 when the message is built from ContentValues without an
     * _id.
     */
    private long id;
    private long seq;
    private long clientSeq;
    private String sender;
    private String target;
    private int targetType;
    private int msgType;
    private String text;
    private byte[] content;
    private int readStatus;
    private int status;
    private long sendTime;
    /**
     * Defaults to 1 in memory while the column default is 0, so a message built here and saved
     * keeps 1 unless changed.
     */
    private int priority = 1;
    private int category;
    private int accountType;
    /**
     * Persisted in placeHolder; when null, that column is written as NULL.
     */
    private SeqRange seqRange;
    private long timestamp;
    private long receiveTime;
    private int receiptStatus;
    private long sortSeq;
    private int flag;
    private int extra;
    private String uuid;
    // kept in memory only
    private int sessionStatus = -1;
    private int sessionFlags;
    private int sendState;
    private int pullStatus;
    private int direction;
    private int retryCount;
    private long seqNum;
    private int subType;
    private String attachment;
    private long expireTime;
    private int state;
    private int extraFlags;

    /**
     * Only id is set, and every other field keeps its default, such as priority 1.
     */
    public ChatMessage(long id) {
        this.id = id;
    }

    public ChatMessage(ContentValues values) {
        applyValues(values);
    }

    /**
     * Reads the cursor's current row, so the caller must have moved the cursor onto a row first;
     * columns the query did not select keep their defaults.
     */
    public ChatMessage(Cursor cursor) {
        applyValues(Values.of(cursor));
    }

    /**
     * Puts all 23 columns every time, including _id, so the map describes the whole row; content,
     * text, sender, target and uuid may be put as null.
     */
    @Override
    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("seq", seq);
        v.put("clientSeq", clientSeq);
        v.put("sender", sender);
        v.put("target", target);
        v.put("targetType", targetType);
        v.put("msgType", msgType);
        v.put("text", text);
        v.put("content", content);
        v.put("readStatus", readStatus);
        // Field and column names differ here and for sentTime and categoryId, so renaming either
        // side means updating applyValues to match.
        v.put("outboundStatus", status);
        v.put("sentTime", sendTime);
        v.put("priority", priority);
        v.put("categoryId", category);
        v.put("accountType", accountType);
        // The range's JSON text passes through StringUtils.encode, and applyValues reverses it
        // with StringUtils.decode, so both sides must change together.
        v.put("placeHolder", seqRange != null ? StringUtils.encode(seqRange.toJson().toString()) : null);
        v.put("timestamp", timestamp);
        v.put("receiveTime", receiveTime);
        v.put("receiptStatus", receiptStatus);
        v.put("sortSeq", sortSeq);
        v.put("flag", flag);
        v.put("extra", extra);
        v.put("uuid", uuid);
        return v;
    }

    /**
     * Each column is read only if its key is present, so a ContentValues holding just readStatus,
     * for example, changes readStatus and leaves every other field as it was.
     */
    @Override
    public void applyValues(ContentValues v) {
        id = Values.l(v, "_id", id);
        seq = Values.l(v, "seq", seq);
        clientSeq = Values.l(v, "clientSeq", clientSeq);
        sender = Values.s(v, "sender", sender);
        target = Values.s(v, "target", target);
        targetType = Values.i(v, "targetType", targetType);
        msgType = Values.i(v, "msgType", msgType);
        text = Values.s(v, "text", text);
        // content has no Values helper because it is a blob kept as byte[]; a present NULL clears
        // it.
        if (v.containsKey("content")) {
            content = v.getAsByteArray("content");
        }
        readStatus = Values.i(v, "readStatus", readStatus);
        status = Values.i(v, "outboundStatus", status);
        sendTime = Values.l(v, "sentTime", sendTime);
        priority = Values.i(v, "priority", priority);
        category = Values.i(v, "categoryId", category);
        accountType = Values.i(v, "accountType", accountType);
        // A present placeHolder that is null or empty clears the range, while a non-empty one is
        // decoded and parsed into a new SeqRange.
        if (v.containsKey("placeHolder")) {
            String placeHolder = v.getAsString("placeHolder");
            seqRange = TextUtils.isEmpty(placeHolder) ? null : new SeqRange(StringUtils.decode(placeHolder));
        }
        timestamp = Values.l(v, "timestamp", timestamp);
        receiveTime = Values.l(v, "receiveTime", receiveTime);
        receiptStatus = Values.i(v, "receiptStatus", receiptStatus);
        sortSeq = Values.l(v, "sortSeq", sortSeq);
        flag = Values.i(v, "flag", flag);
        extra = Values.i(v, "extra", extra);
        uuid = Values.s(v, "uuid", uuid);
    }

    public long getId() { return id; }
    public long getSeq() { return seq; }
    public void setSeq(long seq) { this.seq = seq; }
    public long getClientSeq() { return clientSeq; }
    public void setClientSeq(long clientSeq) { this.clientSeq = clientSeq; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public int getTargetType() { return targetType; }
    public void setTargetType(int targetType) { this.targetType = targetType; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public int getContentType() { return msgType; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getSummary() { return text; }
    public byte[] getContent() { return content; }
    public void setContent(byte[] content) { this.content = content; }
    public int getReadStatus() { return readStatus; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public SeqRange getSeqRange() { return seqRange; }
    public void setSeqRange(SeqRange seqRange) { this.seqRange = seqRange; }
    public SeqRange getPlaceHolder() { return seqRange; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setReceiveTime(long receiveTime) { this.receiveTime = receiveTime; }
    public void setReceiptStatus(int receiptStatus) { this.receiptStatus = receiptStatus; }
    public void setSortSeq(long sortSeq) { this.sortSeq = sortSeq; }
    public void setFlag(int flag) { this.flag = flag; }
    public int getExtra() { return extra; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getSessionStatus() { return sessionStatus; }
    public int getSessionFlags() { return sessionFlags; }
    public void setSendState(int sendState) { this.sendState = sendState; }
    public void setPullStatus(int pullStatus) { this.pullStatus = pullStatus; }
    public void setDirection(int direction) { this.direction = direction; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public void setSeqNum(long seqNum) { this.seqNum = seqNum; }

    // the IM layer's names
    public long getSeqId() { return id; }
    public long getCreateTime() { return seq; }
    public void setCreateTime(long seq) { this.seq = seq; }
    public long getTargetId() { return clientSeq; }
    public void setTargetId(long clientSeq) { this.clientSeq = clientSeq; }
    public int getType() { return msgType; }
    public void setType(int msgType) { this.msgType = msgType; }
    public int getMessageType() { return msgType; }
    public String getBody() { return text; }
    public String getName() { return target; }
    public void setName2(String target) { this.target = target; }
    public byte[] getData() { return content; }
    public void setData(byte[] content) { this.content = content; }
    public SeqRange getConversation() { return seqRange; }
    public long getSortTime() { return sortSeq; }
    public void setSortTime(long sortSeq) { this.sortSeq = sortSeq; }
    public int getFlags() { return flag; }
    public int getSubType() { return subType; }
    public void setSubType(int subType) { this.subType = subType; }
    public String getAttachment() { return attachment; }
    public void setAttachment(String attachment) { this.attachment = attachment; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public int getState() { return state; }
    public int getExtraFlags() { return extraFlags; }
}
