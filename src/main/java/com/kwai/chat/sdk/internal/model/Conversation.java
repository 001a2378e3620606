/*
 * Holds one conversation row and converts it through ContentValues the same way as the message
 * entity. toValues writes 15 columns, and applyValues copies back those that are present. Booleans
 * are stored as 1 or 0, the draft's save time sits in its own draftTime column, and the last
 * message is nested as ConversationData JSON in lastContent. setDraft stamps the current time,
 * which then persists through draftTime.
 */
package com.kwai.chat.sdk.internal.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.db.DbEntity;
import com.kwai.chat.sdk.internal.model.db.ConversationData;

/**
 * One conversation as stored in the conversation table. The IM layer (com.kwai.imsdk) reads the
 * same fields under its own names: targetId is the target, chatType and type the targetType,
 * index the unread count, timestamp the update time, name the draft and data the last message.
 */
public final class Conversation implements DbEntity {
    /** When the draft was last saved. */
    public static final class DraftInfo {
        /**
         * Milliseconds from System.currentTimeMillis when set by setDraft, or the stored draftTime
         * when read from a row.
         */
        public long timestamp;
    }

    private String target;
    private int targetType;
    private int category;
    private int priority;
    private long updateTime;
    private int unreadCount;
    private int status;
    private int flags;
    private String draft;
    /**
     * null means no save time is known; toValues then writes draftTime 0.
     */
    private DraftInfo draftInfo;
    private boolean top;
    private String summary;
    private String sessionTarget;
    private boolean deleted;
    private ConversationData lastMessageData;

    public Conversation() {
    }

    public Conversation(ContentValues values) {
        applyValues(values);
    }

    public Conversation(Cursor cursor) {
        applyValues(Values.of(cursor));
    }

    @Override
    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("target", target);
        v.put("targetType", targetType);
        v.put("categoryId", category);
        v.put("priority", priority);
        v.put("updatedTime", updateTime);
        v.put("unreadCount", unreadCount);
        v.put("status", status);
        v.put("flags", flags);
        v.put("draft", draft);
        // Only the time is stored, so applyValues rebuilds a new DraftInfo from this number rather
        // than keeping the same object.
        v.put("draftTime", draftInfo != null ? draftInfo.timestamp : 0);
        v.put("top", top ? 1 : 0);
        v.put("summary", summary);
        v.put("sessionTarget", sessionTarget);
        v.put("deleted", deleted ? 1 : 0);
        // An empty string stands for no last message; fromJson turns it back into null on the way
        // in.
        v.put("lastContent", lastMessageData != null ? lastMessageData.toJson() : "");
        return v;
    }

    public ContentValues toContentValues() {
        return toValues();
    }

    @Override
    public void applyValues(ContentValues v) {
        target = Values.s(v, "target", target);
        targetType = Values.i(v, "targetType", targetType);
        category = Values.i(v, "categoryId", category);
        priority = Values.i(v, "priority", priority);
        updateTime = Values.l(v, "updatedTime", updateTime);
        unreadCount = Values.i(v, "unreadCount", unreadCount);
        status = Values.i(v, "status", status);
        flags = Values.i(v, "flags", flags);
        draft = Values.s(v, "draft", draft);
        // Reads with default 0, and only a positive value replaces draftInfo, so a row with
        // draftTime 0, NULL or absent keeps whatever draftInfo the object already had.
        long draftTime = Values.l(v, "draftTime", 0);
        if (draftTime > 0) {
            draftInfo = new DraftInfo();
            draftInfo.timestamp = draftTime;
        }
        // Values.i parses the text a cursor yields, and only exactly 1 counts as true, so a stored
        // 2 reads as false; an absent column keeps the current value.
        top = Values.i(v, "top", top ? 1 : 0) == 1;
        summary = Values.s(v, "summary", summary);
        sessionTarget = Values.s(v, "sessionTarget", sessionTarget);
        deleted = Values.i(v, "deleted", deleted ? 1 : 0) == 1;
        // A present lastContent always replaces the data, and empty or malformed JSON sets it to
        // null.
        if (v.containsKey("lastContent")) {
            lastMessageData = ConversationData.fromJson(v.getAsString("lastContent"));
        }
    }

    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public int getTargetType() { return targetType; }
    public void setTargetType(int targetType) { this.targetType = targetType; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public void setStatus(int status) { this.status = status; }
    public void setFlags(int flags) { this.flags = flags; }
    public DraftInfo getDraftInfo() { return draftInfo; }
    public boolean isPinned() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setSessionTarget(String sessionTarget) { this.sessionTarget = sessionTarget; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
    public ConversationData getLastMessageData() { return lastMessageData; }
    public void setLastMessageData(ConversationData data) { this.lastMessageData = data; }

    /** A non-empty draft also records when it was saved. */
    public void setDraft(String draft) {
        this.draft = draft;
        // A null or empty draft leaves draftInfo as it was, while a non-empty one replaces it with
        // a fresh DraftInfo stamped now.
        if (draft != null && !draft.isEmpty()) {
            draftInfo = new DraftInfo();
            draftInfo.timestamp = System.currentTimeMillis();
        }
    }

    // the IM layer's names
    public String getTargetId() { return target; }
    public void setTargetId(String target) { this.target = target; }
    public int getChatType() { return targetType; }
    public void setChatType(int targetType) { this.targetType = targetType; }
    public int getType() { return targetType; }
    public int getIndex() { return unreadCount; }
    public long getTimestamp() { return updateTime; }
    public String getName() { return draft; }
    public ConversationData getData() { return lastMessageData; }
}
