/*
 * Singleton DAO for chat message rows that wraps bulk insert, delete and update so each can post a
 * DatabaseChangedEvent describing the affected messages and the conversations, as targetType and
 * target pairs, they belong to. Inserts dedupe the batch and run in one transaction under the
 * schema's write lock; deletes and updates read the matching rows first when events are wanted,
 * then change the table under the same lock. Events are posted only after the lock is released,
 * coded 1 for insert, 2 for update and 3 for delete.
 */
package com.kwai.chat.sdk.internal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.db.DbEntity;
import com.kwai.chat.database.schema.DatabaseSchema;
import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.event.DatabaseChangedEvent;
import com.kwai.chat.sdk.internal.schema.MessageSchema;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessageDao extends BaseDao {

    @Override
    protected final List<String> getUniqueColumns() {
        return null;
    }

    @Override
    protected final DbEntity fromValues(ContentValues values) {
        return new ChatMessage(values);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new ChatMessage(cursor);
    }

    /**
     * instance
     */
    private static MessageDao instance = null;

    /**
     * Lazily created on first call; later calls run refreshIfChanged first so a user switch
     * reopens the database before the instance is returned.
     */
    public static synchronized MessageDao getInstance() {
        if (instance != null) {
            instance.refreshIfChanged();
        } else {
            instance = new MessageDao(new MessageSchema(), AppContextHolder.getContext());
        }
        return instance;
    }

    @Override
    protected final DatabaseSchema createSchema() {
        return new MessageSchema();
    }

    private MessageDao(DatabaseSchema dbInfo, Context context) {
        super(dbInfo, context);
    }

    /**
     * Bulk insertion
     */
    @Override
    public final int saveValues(ContentValues[] values, final boolean shouldDealop) {

        int count = 0;
        int inserted = 0;
        List<ChatMessage> insertedItems;
        Set<Pair<Integer, String>> pairs;
        HashMap<Pair<Integer, String>, Integer> pairUnreadCounts;

        if (values.length > 0) {
            // 1.5 times the batch size sizes the dedupe map, pair set and count map so none
            // resizes; 8 values give 12.
            int holderSize = ((int) (values.length * 1.5));
            Map<String, ContentValues> holder = new HashMap<>(holderSize);
            insertedItems = new ArrayList<>(values.length);
            pairs = new HashSet<>(holderSize);
            pairUnreadCounts = new HashMap<>(holderSize);
            for (ContentValues value : values) {
                // Unboxing requires each value to have targetType.
                int targetType = (int)(value.getAsInteger("targetType"));
                String target = value.getAsString("target");
                // Dedup key joins clientSeq, seq, sender, targetType and target with a separator,
                // and later duplicates replace earlier ones. An absent field appears as "null" in the key.
                holder.put(""+value.getAsLong("clientSeq")+"\0"+value.getAsLong("seq")
                        + "\0" + value.getAsString("sender") + "\0" + targetType + "\0" + target, value);
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String tableName = dbInfo.getTableInfo().tableName;

            // insert a batch in a transaction
            try {
                dbInfo.lockWrite();
                Collection<ContentValues> batchValues = holder.values();
                db.beginTransaction();
                try {
                    for (ContentValues batchValue : batchValues) {
                        long nRow = 0L;
                        try {
                            // Replace on conflict means a message already stored with the same
                            // unique key is overwritten rather than rejected, and still counts as
                            // written.
                            nRow = db.insertWithOnConflict(tableName, null, batchValue, SQLiteDatabase.CONFLICT_REPLACE);
                            KwaiLog.log("KwaiMessageDao bulkinsert, tableName=" + tableName + ", rowId=" + nRow + ",seq:" + batchValue.getAsLong("seq"));
                        } catch (SQLException e) {
                            KwaiLog.log(e);
                        }
                        if (nRow > 0) {
                            inserted ++;
                            ChatMessage item = new ChatMessage(batchValue);
                            insertedItems.add(item);
                            // Every written message adds its conversation pair, even when it adds
                            // no unread count.
                            Pair<Integer, String> pair = new Pair<>(item.getTargetType(), item.getTarget());
                            pairs.add(pair);
                            // Counts only written rows with readStatus 1 (unread) and priority 1.
                            // Three such rows for one pair leave it at 3, and pairs with none are
                            // absent rather than 0.
                            if ((item.getReadStatus() == 1) && (item.getPriority() == 1)) {
                                Integer value = pairUnreadCounts.get(pair);
                                if (value != null) {
                                    pairUnreadCounts.put(pair, value + 1);
                                } else {
                                    pairUnreadCounts.put(pair, 1);
                                }
                            }
                        }
                    }
                    // Skipped when any non-SQLException escapes the loop, in which case
                    // endTransaction rolls the batch back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    KwaiLog.log(e);
                } finally {
                    db.endTransaction();
                }
            } finally {
                dbInfo.unlockWrite();
            }
            count += inserted;
            KwaiLog.log(tableName + String.format(", bulkInsert() insert %s data", inserted));

            // The event carries the written messages, their distinct conversation pairs and the
            // per-pair unread counts for listeners.
            if (shouldDealop) {
                DatabaseChangedEvent rowValue = new DatabaseChangedEvent(1);
                rowValue.changedItems = insertedItems;
                rowValue.messagePairs = pairs;
                rowValue.counts = pairUnreadCounts;
                EventBus.getDefault().post(rowValue);
            }
        }
        return count;
    }

    @Override
    public final int deleteRows(String selection, String[] selectionArgs, boolean shouldDealop) {
        // Left null when events are not wanted; pairs also stay null when the query finds nothing.
        List<ChatMessage> messages = null;
        Set<Pair<Integer, String>> pairs = null;
        if (shouldDealop) {
            // Matching rows are read before the delete, since afterwards they can no longer be
            // queried; this read happens outside the write lock.
            messages = queryList(selection, selectionArgs, null, null);
            if (messages != null && !messages.isEmpty()) {
                pairs = new HashSet<>(((int)(messages.size() * 1.5)));
                for (int i = 0; i < messages.size(); ++i) {
                    pairs.add(new Pair<>(messages.get(i).getTargetType(), messages.get(i).getTarget()));
                }
            }
        }
        int rowCount = 0;
        try {
            dbInfo.lockWrite();
            String tableName = dbInfo.getTableInfo().tableName;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The count of removed rows is both the return value and what decides whether an event
            // goes out.
            rowCount = db.delete(tableName, selection, selectionArgs);
            KwaiLog.log(tableName + String.format(", delete KwaiMessage %s data", rowCount));
        } finally {
            dbInfo.unlockWrite();
        }
        // No event when nothing was deleted, so listeners are not woken for an empty selection.
        if (rowCount > 0 && shouldDealop) {
            DatabaseChangedEvent rowValue = new DatabaseChangedEvent(3);
            rowValue.messagePairs = pairs;
            rowValue.changedItems = messages;
            EventBus.getDefault().post(rowValue);
        }
        return rowCount;
    }

    /**
     * Not recommended for use.
     */
    @Override
    @Deprecated
    public final int updateRowsWithRelations(ContentValues values, String selection, String[] selectionArgs, boolean shouldDealop) {
        List<ChatMessage> messages = null;
        Set<Pair<Integer, String>> pairs = null;

        if (shouldDealop) {
            // Rows matched by the selection are read before the update, as the new values may make
            // them no longer match it.
            messages = queryList(selection, selectionArgs, null, null);
            if (messages != null && !messages.isEmpty()) {
                pairs = new HashSet<>(((int)(messages.size() * 1.5)));
                for (int i = 0; i < messages.size(); ++i) {
                    // The new values are applied to each in-memory copy so the event shows
                    // messages as they look after the update.
                    messages.get(i).applyValues(values);
                    pairs.add(new Pair<>(messages.get(i).getTargetType(), messages.get(i).getTarget()));
                }
            }
        }
        int rowCount = 0;
        try {
            dbInfo.lockWrite();
            String tableName = dbInfo.getTableInfo().tableName;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Conflicts with other rows' unique columns are resolved by replacing those rows.
            rowCount = db.updateWithOnConflict(tableName, values, selection, selectionArgs, SQLiteDatabase.CONFLICT_REPLACE);
            KwaiLog.log(tableName + String.format(", update KwaiMessage %s data", rowCount));
        } finally {
            dbInfo.unlockWrite();
        }

        // Event code 2 is posted only when some row changed and events were requested.
        if (rowCount > 0 && shouldDealop) {
            DatabaseChangedEvent rowValue = new DatabaseChangedEvent(2);
            rowValue.messagePairs = pairs;
            rowValue.changedItems = messages;
            EventBus.getDefault().post(rowValue);
        }
        return rowCount;
    }
}
