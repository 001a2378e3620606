/*
 * Stores MonitorRecord rows in the monitor_data table described by MonitorDbHelper, through one
 * instance built when the class loads. Both row mappers return MonitorRecord objects. saveValues
 * inserts a whole batch under the base class's write lock, inside one SQLite transaction.
 */
package com.kwai.chat.kwailink.monitor.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.db.BaseDao;
import com.kwai.chat.db.DbEntity;
import com.kwai.chat.database.schema.DatabaseSchema;
import com.kwai.chat.kwailink.base.AppContextHolder;

import java.util.List;

/**
 * 用于监控信息
 */
public final class MonitorDatabase extends BaseDao {
    /**
     * The context is read once, when the class is first initialized, so it is whatever
     * AppContextHolder returns at that moment.
     */
    private static MonitorDatabase instance = new MonitorDatabase(new MonitorDbHelper(), AppContextHolder.getContext());

    /**
     * 根据数据库返回的 values 直接生成监控记录
     */
    @Override
    protected final DbEntity fromValues(ContentValues values) {
        return new MonitorRecord(values);
    }

    /**
     * 根据 cursor 生成监控记录
     */
    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new MonitorRecord(cursor);
    }


    public static MonitorDatabase getInstance() {
        return instance;
    }

    private MonitorDatabase(DatabaseSchema databaseSchema, Context context) {
        super(databaseSchema, context);
    }

    @Override
    protected final List<String> getUniqueColumns() {
        // No unique columns are declared for this table.
        return null;
    }

    @Override
    public final int saveValues(ContentValues[] contentValues, boolean b) {
        int cnt = 0;
        // An empty array returns 0 without opening the database.
        if (contentValues.length > 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String tableName = dbInfo.getTableInfo().tableName;
            try {
                dbInfo.lockWrite();
                db.beginTransaction();
                try {
                    for (ContentValues value : contentValues) {
                        long insert = 0;
                        try {
                            // insertWithOnConflict returns the new row id or -1, so only positive
                            // ids are counted. A SQLException on one row is swallowed and the loop
                            // moves on to the next.
                            insert = db.insertWithOnConflict(tableName, null, value, 5); // replace
                        } catch (SQLException e) {
                            //suppress
                        }
                        if (insert > 0) {
                            cnt++;
                        }

                    }
                    // Reached only when the loop ends without an exception; otherwise
                    // endTransaction rolls back the whole batch.
                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                    //suppress exception
                } finally {
                    db.endTransaction();
                }
            } finally {
                dbInfo.unlockWrite();
            }
        }
        return cnt;
    }
}
