/*
 * Maps LogRecord objects to rows of the LOG_RECORD table and back. Properties fixes the column
 * order (id, content, first failure time, failure count), which the table definition, the 1-based
 * statement binders and the offset-based cursor readers all follow. greenDAO calls bindValues on
 * insert or update, readEntity when loading query results, and updateKeyAfterInsert to put the new
 * row id back on the entity.
 */
package com.kwai.kanas.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogRecordDao extends AbstractDao<LogRecord, Long> {

    public static final String TABLENAME = "LOG_RECORD";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must match the positions used by the binders and readers below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, byte[].class, "content", false, "CONTENT");
        public final static Property FirstUploadFailedTime = new Property(2, Long.class, "firstUploadFailedTime", false,
                "FIRST_UPLOAD_FAILED_TIME");
        public final static Property UploadFailedCount = new Property(3, Integer.class, "uploadFailedCount", false,
                "UPLOAD_FAILED_COUNT");
    }


    public LogRecordDao(DaoConfig config) {
        super(config);
    }

    public LogRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT gives ids that only grow and are not reused after deletes, so the store's
        // queryBefore can select older records by comparing ids. The two failure columns stay NULL
        // until an upload fails.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTENT\" BLOB NOT NULL ," +
                "\"FIRST_UPLOAD_FAILED_TIME\" INTEGER," +
                "\"UPLOAD_FAILED_COUNT\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LogRecord entity) {
        // Clearing matters because a null value below is left unbound, so without this the
        // previous entity's value could be bound instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, i.e. NULL, so SQLite assigns the next key on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindBlob(2, entity.getContent());

        Long firstUploadFailedTime = entity.getFirstUploadFailedTime();
        if (firstUploadFailedTime != null) {
            stmt.bindLong(3, firstUploadFailedTime);
        }

        Integer uploadFailedCount = entity.getUploadFailedCount();
        if (uploadFailedCount != null) {
            stmt.bindLong(4, uploadFailedCount);
        }
    }

    /**
     * Same binding for the raw Android statement type; both overloads must change together if a
     * column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindBlob(2, entity.getContent());

        Long firstUploadFailedTime = entity.getFirstUploadFailedTime();
        if (firstUploadFailedTime != null) {
            stmt.bindLong(3, firstUploadFailedTime);
        }

        Integer uploadFailedCount = entity.getUploadFailedCount();
        if (uploadFailedCount != null) {
            stmt.bindLong(4, uploadFailedCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because getLong and getInt would turn
        // NULL into 0; content is read directly since its column is NOT NULL.
        LogRecord entity = new LogRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getBlob(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // firstUploadFailedTime
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // uploadFailedCount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.getBlob(offset + 1));
        entity.setFirstUploadFailedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUploadFailedCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogRecord entity, long rowId) {
        // Lets the caller's object carry the new key so it can later be updated or deleted by it.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LogRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogRecord entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update(), which the store uses to save upload failure data.
        return true;
    }

}
