/*
 * Wraps the message table's DAO with per-conversation queries, inserts, updates and deletes, keyed
 * on targetType plus target, and also hands out new local message ids. Almost every method catches
 * Throwable, logs it and returns an empty list, null, 0 or false, so callers see a failure as
 * nothing found or nothing changed. Rows with msgType 100 are recalled messages: markRecalled
 * writes that type, and the conversation queries leave those rows out except in fallback searches.
 * Size control runs separately on the thread pool and trims each crowded conversation once the
 * whole table grows large.
 */
package com.kwai.chat.sdk.internal.biz;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.kwai.chat.common.event.dispatch.EventDispatcher;
import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.common.utils.StringUtils;
import com.kwai.chat.sdk.internal.threadpool.ThreadPools;
import com.kwai.chat.sdk.internal.dao.MessageDao;
import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.chat.sdk.internal.event.FakeDeleteEvent;
import com.kwai.chat.sdk.internal.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息表的读写操作
 */
public final class MessageBiz {

    /**
     * Last id handed out by getNewId; -1 means it has not yet been seeded from the database. It is
     * read and written only inside the class-synchronized methods.
     */
    private static long baseId = -1;


    /**
     * Seeds the id counter from the larger of the current time in milliseconds and one past the
     * largest stored id, so new ids stay above existing rows even when the clock is behind. A
     * failing DAO read, Error included, leaves lastId at 0, and the clock then wins.
     */
    private static synchronized long initBaseId() {
        long maxId = System.currentTimeMillis();
        long lastId = 0;
        try {
            lastId = MessageDao.getInstance().getLastId();
        } catch (Exception e) {
            KwaiLog.error("KwaiMessageBiz" + e);
        } catch (Error e) {
            KwaiLog.error("KwaiMessageBiz" + e);
        }
        if (lastId > maxId) {
            maxId = lastId + 1;
        }
        KwaiLog.info("KwaiMessageBiz, the sBaseId is initialized to be " + maxId);
        return maxId;
    }


    /**
     * Each id is one more than the previous one and never below the current time. Example: a
     * stored last id of 5000 with the clock at 1000 seeds 5001, the first call returns max(5002,
     * 1000) = 5002 and the next returns 5003. Synchronized so two callers in this process never
     * receive the same value.
     */
    public static synchronized long getNewId() {
        if (baseId <= 0) {
            baseId = initBaseId();
        }

        baseId++;

        // Once the clock passes the counter, ids jump to the clock value, so an id is never
        // smaller than the time it was issued.
        baseId = Math.max(baseId, System.currentTimeMillis());

        KwaiLog.info("KwaiMessageBiz, getNewId=  " + baseId);
        return baseId;
    }

    /**
     * 查询某会话的消息 msgType为100的消息不会返回
     */
    public static List<ChatMessage> queryMessages(String target, int targetType, String orderBy, String limit) {

        List<ChatMessage> result = new ArrayList<>();
        try {
            // targetType and target go in as bound arguments, while the recalled type is a
            // literal. String.valueOf turns a null target into the text "null".
            String selection = "targetType =? AND target =? " + " AND " + "msgType" + "!=" + 100;

            result = queryMessagesBySelection(selection, new String[]{String.valueOf(targetType), String.valueOf(target)}, orderBy, limit);
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return result;
    }

    /**
     * 查找某一类型的消息
     */
    public static List<ChatMessage> queryMessagesByMsgType(String target, int targetType, int msgType, String orderBy, String limit) {
        List<ChatMessage> result = new ArrayList<>();
        try {
            StringBuilder builder = new StringBuilder(48);
            builder.append("targetType =? AND target =? ");
            // Unlike queryMessages, this keeps only the single given msgType, so passing 100 lists
            // the conversation's recalled messages.
            builder.append(" AND ").append("msgType").append("=").append(msgType);

            result = queryMessagesBySelection(builder.toString(), new String[]{String.valueOf(targetType), String.valueOf(target)}, orderBy, limit);
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return result;
    }

    /**
     * Shared read path for the other queries. A DAO exception yields an empty list, but whatever
     * the DAO returns is passed on unchanged, which is why callers still check for null.
     */
    public static List<ChatMessage> queryMessagesBySelection(String selection, String[] selectionArgs, String orderBy, String limit) {
        List<ChatMessage> result = new ArrayList<>();

        try {
            result = MessageDao.getInstance().queryList(selection, selectionArgs, orderBy, limit);
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return result;
    }

    /**
     * 查询seq附近的消息 before为true时返回seq seq-1 ... 等 before为false的时候返回 seq seq+1...等
     */
    public static List<ChatMessage> queryMessagesAroundSeq(String target, int targetType, long seq, String orderBy, int limit, boolean before) {

        List<ChatMessage> result = new ArrayList<>();

        StringBuilder builder = new StringBuilder();
        builder.append("targetType =? AND target =?  AND ");
        //屏蔽撤回消息的seq 避免撤回的seq干扰排序结果
        builder.append("msgType").append("<>").append(100).append(" AND ");

        // The default bound is seq>=seq. It flips to seq<=seq only when reading backward from a
        // positive seq, so before with seq 0 or less matches every seq from that value up and
        // leaves the direction to orderBy.
        String whereQuestion = "seq>=" + seq;
        if (before && seq > 0) {
            whereQuestion = "seq<=" + seq;
        }

        result = queryMessagesBySelection(builder.append(whereQuestion).toString(),
                new String[]{String.valueOf(targetType), String.valueOf(target)},
                orderBy,
                String.valueOf(limit));

        boolean needExtraSearch = false;

        // The first row must be the requested seq or its neighbour one step in the search
        // direction: 49 for before with seq 50, and 51 otherwise.
        if (result != null && result.size() > 0) {
            boolean isFirstDataMatchExpect = false;

            if (before) {
                isFirstDataMatchExpect = (seq == result.get(0).getSeq() || seq == result.get(0).getSeq() + 1);
            } else {
                isFirstDataMatchExpect = (seq == result.get(0).getSeq() || seq == result.get(0).getSeq() - 1);
            }

            // Re-query when the first row is not as expected, when fewer than limit rows came
            // back, or when the seqs have holes.
            if (!isFirstDataMatchExpect || result.size() < limit || !isSeqContinuous(result)) {
                needExtraSearch = true;
            }
        } else {
            //没有查到时 不屏蔽撤回消息再查一次
            StringBuilder builder2 = new StringBuilder();
            // When nothing was found, retry the same seq bound with recalled messages included.
            // This branch never sets needExtraSearch.
            builder2.append("targetType =? AND target =?  AND ").append(whereQuestion);

            result = queryMessagesBySelection(builder2.toString(),
                    new String[]{String.valueOf(targetType), String.valueOf(target)},
                    orderBy,
                    String.valueOf(limit));
        }

        // Re-reads the seq span covered by the first result, this time with recalled rows
        // included. Example: before, seq 50, limit 20, and a first result of 50..31 with a hole
        // gives seq<=50 AND seq>=31.
        if (needExtraSearch) {

            StringBuilder builder2 = new StringBuilder();
            builder2.append("targetType =? AND target =?  AND ");
            // A positive seq bounds one end of the span by seq itself. Otherwise both ends come
            // from the first result; before with seq 0 reads everything from the last row's seq
            // upward.
            if (seq > 0) {
                if (before) {
                    builder2.append("seq<=").append(seq).append(" AND ").append("seq>=").append(result.get(result.size() - 1).getSeq());
                } else {
                    builder2.append("seq>=").append(seq).append(" AND ").append("seq<=").append(result.get(result.size() - 1).getSeq());
                }
            } else {
                if (before) {
                    builder2.append("seq>=").append(result.get(result.size() - 1).getSeq()).append(" AND ").append("seq<=").append(Long.MAX_VALUE);
                } else {
                    builder2.append("seq>=").append(result.get(0).getSeq()).append(" AND ").append("seq<=").append(result.get(result.size() - 1).getSeq());
                }
            }

            // This pass uses an empty limit string instead of limit, so the row count can differ
            // from the first pass.
            result = queryMessagesBySelection(builder2.toString(),
                    new String[]{String.valueOf(targetType), String.valueOf(target)},
                    orderBy,
                    "");
        }

        return result;
    }

    /**
     * Returns the first row with this clientSeq in the conversation, or null when none matches or
     * the query fails.
     */
    public static ChatMessage queryMessageByClientSeq(String target, int targetType, long clientSeq) {
        List<ChatMessage> list = null;

        try {
            list = queryMessagesBySelection("targetType =? AND target =? " + " AND " + "clientSeq" + "=?",
                    new String[]{
                            String.valueOf(targetType), String.valueOf(target), String.valueOf(clientSeq)
                    },
                    null,
                    null);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return null;
    }


    /**
     * Saves the whole list through the DAO with the flag set to true; storeMessagesBackward makes
     * the same call with false.
     */
    public static void storeMessages(List<ChatMessage> msgs) {

        try {
            MessageDao.getInstance().saveList(msgs, true);
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }
    }

    public static void storeMessagesBackward(List<ChatMessage> msgs) {

        try {
            MessageDao.getInstance().saveList(msgs, false);
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }
    }

    /**
     * Returns the message id when the DAO reports a successful save, and 0 otherwise. A null
     * message or a non-positive id is refused before any database work, so callers must first
     * assign a positive id, for example from getNewId.
     */
    public static long storeMessage(ChatMessage msg, boolean notify) {
        if (msg == null) {
            return 0;
        }

        if (msg.getId() <= 0) {
            return 0;
        }

        try {
            if (MessageDao.getInstance().save(msg, notify)) {
                return msg.getId();
            }
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return 0;
    }

    public static long storeMessage(ChatMessage msg){
        return storeMessage(msg,true);
    }

    /**
     * Works by updating: msg's values are written over every row that matches its clientSeq, seq,
     * sender, targetType and target. Returns true when at least one row changed; a message with no
     * matching row is not inserted and gives false.
     */
    public static boolean hasMessage(ChatMessage msg){
        if (msg == null) {
            return false;
        }
        try {
            MessageDao messageDao = MessageDao.getInstance();
            if (messageDao.updateRows(
                    msg.toValues(),
                    "clientSeq" + " =? AND " + "seq" + " =? AND " + "sender" + " =? AND " + "targetType" + " =? AND " + "target" + " =? ",
                    new String[] {
                            String.valueOf(msg.getClientSeq()),
                            String.valueOf(msg.getSeq()),
                            String.valueOf(msg.getSender()),
                            String.valueOf(msg.getTargetType()),
                            String.valueOf(msg.getTarget())
                    }) > 0) {
                return true;
            }
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }
        return false;
    }

    /**
     * 将某个之前的消息标记成已经读过的
     */
    public static boolean markReadBefore(String target, int targetType, long seq) {
        boolean result = false;

        // Sets readStatus to 0 on every row of the conversation with seq at or below the given
        // seq.
        ContentValues cv = new ContentValues();
        cv.put("readStatus", 0);

        StringBuilder selection = new StringBuilder();
        selection.append("targetType").append("=").append(targetType);
        // target is escaped into the SQL text with sqlEscapeString, which is why no selection
        // arguments are passed below.
        selection.append(" AND ").append("target").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(target)));
        selection.append(" AND ").append("seq").append("<=").append(seq);

        try {
            result = MessageDao.getInstance().updateRowsWithRelations(cv, selection.toString(), null, false) > 0;
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return result;
    }

    /**
     * 发送消息之后修改其outboundStatus
     */
    public static boolean markOutboundSent(String target,
                                           int targetType,
                                           long clientSeq,
                                           long seq, long sentTime,
                                           int accountType, int priority, int categoryId) {
        // Only rows still in outboundStatus 2 are switched to 1 and given their server seq, sent
        // time, priority and category. A repeated call for the same clientSeq finds no such row
        // and returns false.
        boolean result = false;

        ContentValues cv = new ContentValues();
        cv.put("outboundStatus", 1);
        cv.put("seq", seq);
        cv.put("sentTime", sentTime);
        cv.put("priority", priority);
        cv.put("categoryId", categoryId);

        // An accountType of 0 leaves the stored column untouched.
        if (accountType != 0) {
            cv.put("accountType", accountType);
        }

        StringBuilder selection = new StringBuilder(64);
        selection.append("targetType").append("=").append(targetType);
        selection.append(" AND ").append("target").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(target)));
        selection.append(" AND ").append("clientSeq").append("=").append(clientSeq);
        selection.append(" AND ").append("outboundStatus").append("=").append(2);

        try {
            result = MessageDao.getInstance().updateRows(cv, selection.toString(), null) > 0;
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return result;
    }

    /**
     * 删除某个会话的消息
     */
    public static boolean deleteMessages(String target, int targetType, boolean physical) {

        boolean result = false;
        try {
            // physical is passed straight to the DAO. The result is true only if at least one row
            // was affected.
            result = MessageDao.getInstance().deleteRows("targetType =? AND target =? ", new String[]{String.valueOf(targetType), String.valueOf(target)}, physical) > 0;
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return result;
    }

    /**
     * 删除一条本地消息
     */
    public static boolean deleteMessage(ChatMessage msg) {
        boolean result = false;
        try {
            // Matches one message by conversation and clientSeq and always passes true as the DAO
            // flag. A null msg throws inside the try and gives false.
            result = MessageDao.getInstance().deleteRows("targetType =? AND target =?  AND clientSeq =? ",
                    new String[]{String.valueOf(msg.getTargetType()), String.valueOf(msg.getTarget()),
                            String.valueOf(msg.getClientSeq())}, true) > 0;
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }
        return result;
    }

    /**
     * 把某条消息标记为撤回消息
     */
    public static boolean markRecalled(String target, int targetType, long clientSeq, long recallSeq) {
        StringBuilder selection = new StringBuilder(32);
        selection.append("targetType").append("=").append(targetType);
        selection.append(" AND ").append("target").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(target)));
        selection.append(" AND ").append("clientSeq").append("=").append(clientSeq);

        // The row becomes a recall: msgType is set to 100, and placeHolder holds the encoded JSON
        // of a SeqRange running from recallSeq to recallSeq.
        ContentValues cv = new ContentValues();
        cv.put("msgType", 100);
        cv.put("placeHolder", StringUtils.encode(new SeqRange(recallSeq,recallSeq).toJson().toString()));


        boolean result = false;

        try {
            result = MessageDao.getInstance().updateRows(cv, selection.toString(), null) > 0;
            // The FakeDeleteEvent is posted whenever the update does not throw, even if no row
            // matched.
            EventDispatcher.post(new FakeDeleteEvent(target, targetType));
        } catch (Throwable e) {
            KwaiLog.logThrowable(e);
        }

        return result;
    }


    /**
     * Counts all rows under the DAO's read lock. The finally block closes the cursor and releases
     * the lock, and any failure yields 0.
     */
    private static int getMessageCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            String sql = "SELECT COUNT(*) FROM " + MessageDao.getInstance().dbInfo.getTableInfo().tableName + ";";
            MessageDao.getInstance().dbInfo.lockRead();
            cursor = MessageDao.getInstance().dbHelper.getReadableDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } catch (Throwable ignore) {

        } finally {

            if (cursor != null) {
                cursor.close();
            }
            try {
                MessageDao.getInstance().dbInfo.unlockRead();
            } catch (Throwable ignored1) {

            }
        }
        return count;
    }

    private static void trimMessages(String target, long maxSeq) {
        try {
            // Deletes this target's rows with seq below maxSeq - 30, passing false as the DAO
            // flag. Example: maxSeq 200 deletes seq 169 and lower and keeps 170..200.
            MessageDao.getInstance().deleteRows("target=? AND seq<?", new String[]{String.valueOf(target), String.valueOf(maxSeq - 30)}, false);
        } catch (Throwable e) {
            KwaiLog.error("KwaiMessageBiz" + e);
        }
    }


    /**
     * Expects rows in descending seq order. Each neighbouring pair must step down by 1 or 0;
     * failing that, if the upper row has a placeholder range, its minSeq must be 1 or 0 above the
     * next row. Example: 10, 9, 9, 8 passes, while 10, 7 fails unless row 10's placeholder minSeq
     * is 8 or 7.
     */
    private static boolean isSeqContinuous(List<ChatMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return false;
        }

        if (messages.size() == 1) {
            //只有一条消息 认为seq是连续的
            return true;
        }

        // seq倒排
        boolean isContinues = true;

        // The loop does not stop at the first break; it only clears the flag, so every pair is
        // checked.
        for (int i = 0; i < messages.size() - 1; i++) {
            //相差1 或 0 认为seq是连续的
            if (!(messages.get(i).getSeq() - messages.get(i + 1).getSeq() == 1
                    || messages.get(i).getSeq() - messages.get(i + 1).getSeq() == 0
                    || (messages.get(i).getPlaceHolder() != null
                    && (messages.get(i).getPlaceHolder().getMinSeq() - messages.get(i + 1).getSeq() == 1
                    || messages.get(i).getPlaceHolder().getMinSeq() - messages.get(i + 1).getSeq() == 0)))) {
                isContinues = false;
            }
        }

        return isContinues;
    }

    private final static int MSG_COUNT_CLEAR_THRESHOLD = 100000;// 一旦总数超过这个数字，进行一次清理

    private final static int MAX_CAPACITY_PER_TARGET = 30;// 每个会话最多只保留30条消息

    /**
     * Runs on the shared thread pool, so the count and grouping queries stay off the caller's
     * thread. Nothing is trimmed until the table holds more than MSG_COUNT_CLEAR_THRESHOLD rows.
     */
    public static void clearMessageCapacityAsync() {
        ThreadPools.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    int sumMessage = getMessageCount();
                    if (sumMessage > MSG_COUNT_CLEAR_THRESHOLD) {
                        Cursor cursor = null;
                        try {
                            // Lists each target holding more than MAX_CAPACITY_PER_TARGET rows,
                            // together with its largest seq. Each one is passed to trimMessages
                            // while this read lock is still held.
                            String sql = "select target ,maxSeq from (select" + " target ,count(*)" + " as msgCount" + " ,max(seq) as maxSeq" + " from  " + MessageDao.getInstance().dbInfo.getTableInfo().tableName + "  group by" + " target )" + " where " + " msgCount" + ">" + MAX_CAPACITY_PER_TARGET + ";";
                            MessageDao.getInstance().dbInfo.lockRead();
                            cursor = MessageDao.getInstance().dbHelper.getReadableDatabase().rawQuery(sql, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                trimMessages(cursor.getString(0), cursor.getLong(1));
                                do {
                                    trimMessages(cursor.getString(0), cursor.getLong(1));
                                } while (cursor.moveToNext());
                            }
                        } catch (Throwable ignore) {

                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            try {
                                MessageDao.getInstance().dbInfo.unlockRead();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                } catch (Throwable e) {
                    KwaiLog.error("clearMessageCapacityAsyc error:" + e);
                }
            }
        });

    }
}
