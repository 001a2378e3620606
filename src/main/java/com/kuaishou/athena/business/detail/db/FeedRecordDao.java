/*
 * Maps FeedRecord objects to the FEED_RECORD table, keyed by the feed id string, with an optional
 * play-progress number. AbstractDao calls bindValues to fill insert and update statements. It
 * calls readEntity and readKey to turn cursor rows back into objects. All of these use the column
 * order fixed by Properties and the CREATE statement. Because the key is the caller's own string,
 * an insert assigns no key.
 */
package com.kuaishou.athena.business.detail.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FEED_RECORD".
*/
public class FeedRecordDao extends AbstractDao<FeedRecord, String> {

    public static final String TABLENAME = "FEED_RECORD";

    /**
     * Properties of entity FeedRecord.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag must match the first column in createTable and bind
         * index 1.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        /**
         * A nullable Long, so an unset progress is stored as SQL NULL rather than zero.
         */
        public final static Property PlayProgress = new Property(1, Long.class, "playProgress", false, "PLAY_PROGRESS");
    }


    public FeedRecordDao(DaoConfig config) {
        super(config);
    }
    
    public FeedRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_RECORD\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: feedId
                "\"PLAY_PROGRESS\" INTEGER);"); // 1: playProgress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedRecord entity) {
        // Statements are reused, and a null field skips its bind; clearing first makes that field
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            // Index 1 is FEED_ID; a null id leaves it NULL, which the NOT NULL key column rejects
            // on insert.
            stmt.bindString(1, feedId);
        }
 
        Long playProgress = entity.getPlayProgress();
        if (playProgress != null) {
            stmt.bindLong(2, playProgress);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedRecord entity) {
        // Same bindings as the DatabaseStatement overload, for the raw SQLiteStatement path.
        stmt.clearBindings();
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
 
        Long playProgress = entity.getPlayProgress();
        if (playProgress != null) {
            stmt.bindLong(2, playProgress);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the row, so offset + 0 is FEED_ID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FeedRecord readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as null fields: a row ("abc", NULL) yields feedId
        // "abc" with playProgress null, not a number.
        FeedRecord entity = new FeedRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // playProgress
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FeedRecord entity, int offset) {
        // Fills an existing object in place instead of allocating one, using the same column order
        // as the constructor path.
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPlayProgress(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FeedRecord entity, long rowId) {
        // rowId is ignored; the key is the feed id the caller set, not the SQLite row id.
        return entity.getFeedId();
    }
    
    @Override
    public String getKey(FeedRecord entity) {
        if(entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(FeedRecord entity) {
        // Unlike getKey, this expects a non-null entity; a record with no feed id counts as
        // keyless.
        return entity.getFeedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
