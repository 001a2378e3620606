/*
 * Maps Operation objects to rows of the OPERATION table through greenDAO. Columns 0 to 2 are id,
 * content and is_delayed_log. The Properties ordinals, the bind positions 1 to 3 and the cursor
 * offsets all follow that one order, so a new column must be added at the same place in each of
 * them.
 */
package com.kuaishou.athena.log.realtime;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the OPERATION table of the real-time log.
 */
public class OperationDao extends AbstractDao<Operation, Long> {
  /** greenDAO's DaoConfig reads the table name from this field. */
  public static final String TABLENAME = "OPERATION";

  public static class Properties {
    /**
     * The id field maps to the "_id" column and is the primary key.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    public final static Property Is_delayed_log = new Property(2, Boolean.class, "is_delayed_log", false,
        "IS_DELAYED_LOG");
  }

  public OperationDao(DaoConfig config) {
    super(config);
  }

  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists false, the statement fails if the table already exists. AUTOINCREMENT stops
    // the ids of deleted rows from being given out again.
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"OPERATION\" ("
        + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
        + "\"CONTENT\" TEXT,"
        + "\"IS_DELAYED_LOG\" INTEGER);");
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, Operation entity) {
    // Clearing first matters because a null field skips its bind. Without it, a value bound for an
    // earlier entity would be written; with it, the column gets NULL.
    stmt.clearBindings();
    if (entity.getId() != null) {
      stmt.bindLong(1, entity.getId());
    }
    if (entity.getContent() != null) {
      stmt.bindString(2, entity.getContent());
    }
    if (entity.getIs_delayed_log() != null) {
      // The Boolean is stored as 1 or 0 in an INTEGER column.
      stmt.bindLong(3, entity.getIs_delayed_log() ? 1L : 0L);
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, Operation entity) {
    // Same binding as above, for the platform statement type.
    stmt.clearBindings();
    if (entity.getId() != null) {
      stmt.bindLong(1, entity.getId());
    }
    if (entity.getContent() != null) {
      stmt.bindString(2, entity.getContent());
    }
    if (entity.getIs_delayed_log() != null) {
      stmt.bindLong(3, entity.getIs_delayed_log() ? 1L : 0L);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // The offset points at the id column; content and the flag sit at offset + 1 and offset + 2.
    return cursor.isNull(offset) ? null : cursor.getLong(offset);
  }

  @Override
  public Operation readEntity(Cursor cursor, int offset) {
    // A NULL flag reads back as null; any nonzero value reads as true, so a stored 1 gives true.
    return new Operation(readKey(cursor, offset),
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
        cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
  }

  @Override
  protected void readEntity(Cursor cursor, Operation entity, int offset) {
    // Refreshes an existing object in place by copying the fields from a freshly read one.
    Operation read = readEntity(cursor, offset);
    entity.id = read.id;
    entity.content = read.content;
    entity.is_delayed_log = read.is_delayed_log;
  }

  @Override
  protected final Long updateKeyAfterInsert(Operation entity, long rowId) {
    // The new row id is stored on the entity, so a later update or delete of the same object finds
    // its row.
    entity.id = rowId;
    return rowId;
  }

  @Override
  public Long getKey(Operation entity) {
    return entity != null ? entity.getId() : null;
  }

  @Override
  protected boolean hasKey(Operation entity) {
    // A null id means the object has not been inserted yet.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
