/*
 * Singleton DAO for conversation rows whose bulk save collapses the batch to one row per
 * conversation, writes it in a single transaction under the schema's write lock, and can broadcast
 * what was written. Rows are keyed by targetType and target; rows read back become Conversation
 * objects. getInstance refreshes the database on a user change before returning the shared
 * instance.
 */
package com.kwai.chat.sdk.internal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.db.DbEntity;
import com.kwai.chat.database.binding.RowValue;
import com.kwai.chat.database.schema.DatabaseSchema;
import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.chat.sdk.internal.schema.ConversationSchema;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConversationDao extends BaseDao {

    @Override
    public final int saveValues(ContentValues[] values, final boolean shouldDealop) {
        int count = 0;
        int inserted = 0;
        List<Conversation> insertedItems;

        if (values.length > 0) {
            // Capacity 1.5 times the batch size keeps the map from resizing under the default load
            // factor; for 10 values it starts at 15.
            int holderSize = ((int) (values.length * 1.5));
            insertedItems = new ArrayList<>(values.length);
            Map<String, ContentValues> holder = new HashMap<>(holderSize);
            for (ContentValues value : values) {
                // Every value must carry targetType, since the unboxing fails on a missing one.
                int targetType =  value.getAsInteger("targetType").intValue();
                String target =  value.getAsString("target");
                // Values for the same targetType and target collapse, the later one winning:
                // values for (1,"a"), (1,"a"), (2,"b") leave two rows to write, in map order
                // rather than input order.
                holder.put("" + targetType + "\0" + target, value);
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
                        // A failing row is logged and skipped; nRow stays 0, or -1 if the insert
                        // reports failure, so the row is not counted or reported.
                        try {
                            nRow = db.insertWithOnConflict(tableName, null, batchValue, SQLiteDatabase.CONFLICT_REPLACE);
                            KwaiLog.log("KwaiConversationDao bulkinsert, tableName=" + tableName + ", rowId=" + nRow + " targetId:" + batchValue.getAsString("target"));
                        } catch (SQLException e) {
                            KwaiLog.log(e);
                        }
                        if (nRow > 0) {
                            ++inserted;
                            insertedItems.add(toConversation(batchValue));
                        }
                    }
                    // Reached only if no other exception escaped the loop; otherwise
                    // endTransaction rolls the whole batch back.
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
            // Listeners receive a RowValue tagged with this table and database name, holding the
            // written conversations under key 1.
            if (shouldDealop) {
                RowValue rowValue = new RowValue(tableName, dbInfo.getName());
                rowValue.put(1, insertedItems);
                EventBus.getDefault().post(rowValue);
            }
        }
        // Returns the number of rows written, 0 for an empty array, which touches no database.
        return count;
    }

    @Override
    protected final List<String> getUniqueColumns() {
        return null;
    }

    @Override
    protected final DbEntity fromValues(ContentValues values) {
        return toConversation(values);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new Conversation(cursor);
    }

    private static Conversation toConversation(ContentValues values) {
        return new Conversation(values);
    }

    /**
     * instance
     */
    private static ConversationDao instance = null;

    public static synchronized ConversationDao getInstance() {
        if (instance != null) {
            instance.refreshIfChanged();
        } else {
            instance = new ConversationDao(new ConversationSchema(), AppContextHolder.getContext());
        }
        return instance;
    }

    @Override
    protected final DatabaseSchema createSchema() {
        return new ConversationSchema();
    }

    private ConversationDao(DatabaseSchema dbInfo, Context context) {
        super(dbInfo, context);
    }
}
