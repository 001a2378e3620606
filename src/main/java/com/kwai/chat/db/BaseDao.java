/*
 * Reads and writes the one table of a given schema, with subclasses supplying the mapping between
 * rows and entities and the list of unique columns. Writes hold the schema's write lock and
 * queries hold its read lock, and each lock is released in a finally block. saveValues looks up
 * existing rows by their unique columns, inserts the remaining inputs in one transaction and
 * updates the matched rows in a second. It can then post a RowValue on the default EventBus, keyed
 * 1 for inserted, 2 for updated and 3 for deleted entities. initDb must run before any access, and
 * the constructor calls it.
 */
package com.kwai.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.kwai.chat.database.binding.RowValue;
import com.kwai.chat.database.schema.DatabaseSchema;
import com.kwai.chat.database.schema.SchemaOpenHelper;
import com.kwai.chat.database.schema.SqlUtils;
import com.kwai.chat.tracer.TracerRegistry;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 数据访问基类
 *
 * @param <T> 数据库实体
 */
public abstract class BaseDao<T extends DbEntity> {

    /**
     * initDb runs first so dbInfo and dbHelper are set; config starts in state 1, which lets
     * saveValues update rows that already exist.
     */
    public BaseDao(DatabaseSchema dbInfo, Context context) {
        initDb(dbInfo, context);
        this.config = new DaoConfig<T>();
    }

    /**
     * 从ContentValues到T实体的转换
     *
     * @param values 待转换的数据
     */
    protected abstract T fromValues(ContentValues values);

    /**
     * 从Cursor到T实体的转换
     *
     * @param cursor 查询结果
     */
    protected abstract T fromCursor(Cursor cursor);

    /**
     * 获取数据表中的唯一字段，将会用于进行upsert操作<br/>
     * 如果插入时遇到唯一字段相同的记录，则使用新的记录去更新数据库中的记录
     */
    protected abstract List<String> getUniqueColumns();

    /**
     * Read only in saveValues: in state 1 matched rows are updated, and in any other state matched
     * inputs are dropped, neither updated nor inserted.
     */
    protected DaoConfig config;
    public SchemaOpenHelper dbHelper;
    public DatabaseSchema dbInfo;

    /**
     * 保存列表数据，并设置是否发送通知<br/>
     * 如果定义了唯一字段，则已存在的记录会被更新，其余记录会被插入
     *
     * @param values 数据库实体
     * @param shouldNotify 是否需要通知
     * @return The number of rows affected
     */
    public int saveValues(ContentValues[] values, boolean shouldNotify) {
        // values must not be null; an empty array returns 0 before any lock is taken and posts no
        // event.
        if (values.length <= 0) {
            return 0;
        }
        // These are initial capacity guesses: 10 values give 5 slots for each update list and 3
        // values give 3, while the insert list and the key map are sized for all inputs.
        final int AVG_INNER_COUNT = values.length > 4 ? values.length / 2 : values.length;
        List<DbEntity> updateEntities = new ArrayList<DbEntity>(AVG_INNER_COUNT);
        List<DbEntity> updatedEntities = new ArrayList<DbEntity>(AVG_INNER_COUNT);
        List<DbEntity> insertEntities = new ArrayList<DbEntity>(values.length);

        final Map<String, ContentValues> targetValues = new HashMap<String, ContentValues>((int) (values.length * 1.5));

        // 是否有唯一约束
        final List<String> uniqueColumns = getUniqueColumns();
        final String tableName = dbInfo.getTableInfo().tableName;
        Collection<ContentValues> targetCollection = null;
        SQLiteDatabase database = null;
        int insertCount = 0, totalCount = 0;
        boolean hasUnique = true;
        try {
            dbInfo.lockWrite();

            if (uniqueColumns == null || uniqueColumns.isEmpty()) {
                hasUnique = false;
            } else {
                // The lookup column is the first unique column that is indexed, so the IN query
                // can use the index; otherwise it is the first unique column.
                final String targetColumn = findFirstMatch(uniqueColumns, dbInfo
                        .getTableInfo().getIndexedColumns());
                final List<String> uniqueValues = new ArrayList<String>();
                // 构造一个列名为key的Map，和相关查询条件
                StringBuilder uniqueStringBuilder = new StringBuilder(256);
                // 遍历插入的列表
                for (ContentValues value : values) {
                    // The key is the unique column values, each prefixed with its length, and a
                    // null value is marked apart. When two inputs share a key, the later one
                    // replaces the earlier.
                    uniqueStringBuilder.setLength(0);
                    // 遍历唯一约束
                    for (String columnName : uniqueColumns) {
                        appendKeyPart(uniqueStringBuilder, value
                                .getAsString(columnName));
                    }
                    // 生成Map的key
                    targetValues.put(uniqueStringBuilder.toString(),
                            value);
                    // 用于查询的唯一字段的值
                    final String uniqueValue = value.getAsString(targetColumn);
                    // Only non-null lookup values go into the IN list; an input with a null lookup
                    // value can still match by its full key if the query returns the stored row.
                    if (uniqueValue != null) {
                        uniqueValues.add(uniqueValue);
                    }
                }

                final int countValues = uniqueValues.size();
                StringBuilder selectionSb = new StringBuilder();
                // When no input has a lookup value the selection stays empty, so the query reads
                // every row of the table and matching relies on the full key alone.
                if (!TextUtils.isEmpty(targetColumn) && countValues > 0) {
                    selectionSb.ensureCapacity(countValues * 2 + 15 + targetColumn.length());
                    // xxxx IN ( ?,?,? )
                    selectionSb.append(" ").append(targetColumn).append(" IN ( ")
                            .append(SqlUtils.placeholders(countValues))
                            .append(" )");
                }

                String[] selectionArg = uniqueValues.toArray(new String[uniqueValues.size()]);
                Cursor cursor = null;
                try {
                    database = dbHelper.getWritableDatabase();
                    // All columns are selected so that fromCursor can build a complete entity for
                    // the update step.
                    cursor = database.query(tableName, dbInfo.getTableInfo().getColumnNames(), selectionSb.toString(), selectionArg, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                // The key is rebuilt from the stored row exactly as it was for the
                                // inputs, so a row with uid 42 and a null type gives "2:42N" and
                                // finds the input with that same key.
                                uniqueStringBuilder.setLength(0);
                                // 通过唯一约束查询结果
                                for (String columnName : uniqueColumns) {
                                    appendKeyPart(uniqueStringBuilder, cursor.getString(dbInfo.getTableInfo().getColumnIndex(columnName)));
                                }
                                // 已存在的记录不再插入，而是进行更新
                                ContentValues value = targetValues.remove(uniqueStringBuilder.toString());
                                // 配置允许时进行更新操作
                                if (value != null && config.state == 1) {
                                    // The matched input has already been removed from
                                    // targetValues, so it is not inserted; its values are merged
                                    // onto the stored entity, and that merged entity drives the
                                    // update below.
                                    T entity = fromCursor(cursor);
                                    entity.applyValues(value);
                                    updateEntities.add(entity);
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup leaves existing rows unknown, so no row is inserted.
                    targetValues.clear();
                    TracerRegistry.isWarnEnabled("log_control_mydao");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // What remains in the map are the inputs with no stored match, and inputs that
                // shared a key have collapsed to the last one.
                targetCollection = targetValues.values();
            }
            if (!hasUnique) {
                // Without unique columns every input is inserted, duplicates included.
                targetCollection = Arrays.asList(values);
            }
            // The database is fetched here when there were no unique columns, or when the lookup
            // threw before assigning it.
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            try {
                database.beginTransaction();
                // Each insert has its own catch so that one failing row does not stop the rest;
                // only ids above 0 count, because insert reports a failure as -1.
                for (ContentValues value : targetCollection) {
                    long id = 0l;
                    try {
                        id = database.insert(tableName, null, value);
                        TracerRegistry.isInfoEnabled("log_control_mydao");
                    } catch (SQLException e) {
                        TracerRegistry.isWarnEnabled("log_control_mydao");
                    }
                    if (id > 0l) {
                        insertCount++;
                        // The entity sent in the event is built from the input values, not read
                        // back from the table.
                        insertEntities.add(fromValues(value));
                    }
                }
                // This is reached only if the loop completes; an exception that escapes the loop
                // skips it, and endTransaction then rolls the inserts back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                TracerRegistry.isWarnEnabled("log_control_mydao");
            } finally {
                database.endTransaction();
            }

            // Updates run in a second transaction after the inserts are committed, so a failed
            // update does not undo the inserts.
            try {
                database.beginTransaction();
                for (int i = 0; i < updateEntities.size(); i++) {
                    DbEntity entity = updateEntities.get(i);
                    try {
                        ContentValues v = entity.toValues();
                        // The where clause matches on every unique column of the merged values,
                        // not on the lookup column alone.
                        String selection = buildWhereClause(v);
                        TracerRegistry.isInfoEnabled("log_control_mydao");
                        if (database.update(tableName, v, selection, null) > 0) {
                            // Updated rows add to the same counter, so the result is inserts plus
                            // updates: 2 inserts and 1 update return 3.
                            insertCount++;
                            updatedEntities.add(entity);
                        }
                    } catch (SQLException e) {
                        TracerRegistry.isWarnEnabled("log_control_mydao");
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                TracerRegistry.isWarnEnabled("log_control_mydao");
            } finally {
                database.endTransaction();
            }
        } finally {
            // The write lock is released before the event is posted, so subscribers run without
            // it.
            dbInfo.unlockWrite();
        }

        if (insertCount > 0) {
            totalCount = insertCount;
        }

        TracerRegistry.isInfoEnabled("log_control_mydao");
        // The event is posted even when nothing was written; both lists are then empty.
        if (shouldNotify) {
            RowValue rowValue = new RowValue(tableName, dbInfo.getName());
            // 1: 插入, 2: 更新
            rowValue.put(1, insertEntities);
            rowValue.put(2, updatedEntities);
            EventBus.getDefault().post(rowValue);
        }
        return totalCount;
    }

    //查询语句
    @Deprecated
    private Cursor queryCursor(String[] projectionIn, String selection,
                               String[] selectionArgs, String groupBy, String having,
                               String orderBy, String limit) {
        // Queries the readable database; callers hold the read lock and must close the returned
        // cursor.
        Cursor cursor = dbHelper.getReadableDatabase().query(dbInfo.getTableInfo().tableName,
                projectionIn, selection, selectionArgs, null, null, orderBy,
                limit);
        return cursor;
    }

    /**
     * 根据条件删除表中数据
     *
     * @param selection 操作的选择
     * @param selectionArgs 选择的参数
     * @param shouldNotify 是否需要通知
     * @return The number of rows affected
     */
    @Deprecated
    public int deleteRows(String selection, String[] selectionArgs,
                          boolean shouldNotify) {
        int affectRows = 0;
        List<T> remove = null;
        // Rows are read before deletion because they are gone afterwards; this query takes and
        // releases the read lock on its own, before the write lock is taken.
        if (shouldNotify) {
            remove = queryList(selection, selectionArgs, null, null);
        }
        final String tableName = dbInfo.getTableInfo().tableName;
        try {
            dbInfo.lockWrite();
            affectRows = dbHelper.getWritableDatabase().delete(tableName, selection,
                    selectionArgs);
            TracerRegistry.isInfoEnabled("log_control_mydao");

        } finally {
            dbInfo.unlockWrite();
        }

        // No event is posted when nothing was deleted, and remove is null if the earlier query
        // found no rows.
        if (affectRows > 0 && shouldNotify) {
            RowValue rowValue = new RowValue(tableName, dbInfo.getName());
            // 3: 删除
            rowValue.put(3, remove);
            EventBus.getDefault().post(rowValue);
        }
        return affectRows;
    }


    /**
     * 更新数据库中的数据，并发送通知
     *
     * @param values 更新的数据
     * @param selection 数据限定条件
     * @param selectionArgs 限定参数
     * @return The number of rows affected
     */
    @Deprecated
    public final int updateRows(ContentValues values, String selection,
                                String[] selectionArgs) {
        // Always notifies.
        return updateRowsWithRelations(values, selection, selectionArgs, true);
    }

    /**
     * 更新数据库中的数据，并设置是否发送通知
     *
     * @param values 更新的数据
     * @param selection 数据限定条件
     * @param selectionArgs 限定参数
     * @param isRelated 是否发送通知
     * @return The number of rows affected
     */
    @Deprecated
    public int updateRowsWithRelations(ContentValues values, String selection,
                                       String[] selectionArgs, boolean isRelated) {
        int affectRows;
        List<T> datas = null;
        // Matching rows are read before the update and patched in memory with the same values, so
        // the event carries the new state without a second query.
        if (isRelated) {
            datas = queryList(selection, selectionArgs, null, null);
            if (datas != null) {
                for (T entity : datas) {
                    entity.applyValues(values);
                }
            }
        }
        final String tableName = dbInfo.getTableInfo().tableName;
        try {
            dbInfo.lockWrite();
            affectRows = dbHelper.getWritableDatabase().update(tableName, values,
                    selection, selectionArgs);
            TracerRegistry.isInfoEnabled("log_control_mydao");
        } finally {
            dbInfo.unlockWrite();
        }
        if (affectRows > 0 && isRelated) {
            RowValue rowValue = new RowValue(tableName, dbInfo.getName());
            // 2: 更新
            rowValue.put(2, datas);
            EventBus.getDefault().post(rowValue);
        }
        return affectRows;
    }


    /**
     * 获取当前表中符合条件的列表，无结果时返回null
     *
     * @param selection 查询选择
     * @param selectionArgs 查询的参数
     * @param orderBy 排序方式
     * @param limit 查询限制
     */
    public final List<T> queryList(String selection, String[] selectionArgs, String orderBy, String limit) {
        TracerRegistry.isInfoEnabled("log_control_mydao");
        List<T> list = null;
        Cursor cursor = null;
        try {
            // The read lock is held until the cursor is closed, so entities are built while
            // writers are kept out.
            dbInfo.lockRead();
            cursor = queryCursor(dbInfo.getTableInfo().getColumnNames(), selection, selectionArgs, null, null, orderBy, limit);
            if (cursor != null && cursor.moveToFirst()) {
                // The list is created only on the first row and sized to the cursor count.
                list = new ArrayList<T>(cursor.getCount());
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbInfo.unlockRead();
        }
        TracerRegistry.isInfoEnabled("log_control_mydao");
        return list;
    }

    /**
     * 保存实体数据，并设置是否发送通知
     *
     * @param entity 数据实体
     * @param needNotify 是否需要通知
     */
    @Deprecated
    public final boolean save(T entity, boolean needNotify) {
        // A null entity returns false without touching the database; true means the row was
        // inserted or updated.
        int rows = entity != null ? saveValues(new ContentValues[]{entity.toValues()}, needNotify) : 0;
        return rows > 0;
    }

    /**
     * 保存列表数据，并设置是否发送通知
     *
     * @param entity 数据实体
     * @param needNotify 是否需要通知
     * @return The number of rows affected
     */
    public final int saveList(List<T> entity, boolean needNotify) {
        int rows = 0;
        // A null or empty list returns 0 and posts nothing.
        if (entity != null && !entity.isEmpty()) {
            ContentValues[] values = new ContentValues[entity.size()];
            for (int i = 0; i < entity.size(); i++) {
                values[i] = entity.get(i).toValues();
            }
            rows = saveValues(values, needNotify);
        }
        return rows;
    }

    /**
     * 获取最后一条记录的Id，不存在则返回0
     */
    public final long getLastId() {
        Cursor c = null;
        try {
            dbInfo.lockRead();
            // Sorting by _ID in descending order with a limit of 1 yields the largest _ID in the
            // table.
            c = queryCursor(new String[]{BaseColumns._ID}, null, null, null, null, BaseColumns._ID + " DESC ", " 1 ");
            if (c == null) return 0;
            if (!c.moveToFirst()) return 0;
            return c.getLong(0);
        } finally {
            if (c != null) {
                c.close();
            }
            dbInfo.unlockRead();
        }
    }

    public final void initDb(DatabaseSchema dbInfo, Context context) {
        this.dbInfo = dbInfo;
        // Calling this again closes the previous helper; on the first call, from the constructor,
        // dbHelper is still null.
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = new SchemaOpenHelper(this.dbInfo, context);
    }

    /**
     * 根据多个Key值来生成where语句
     *
     * @param values 查询语句
     * @return 生成查询语句
     */
    private String buildWhereClause(final ContentValues values) {
        // Values are quoted with single quotes doubled: O'Neil becomes 'O''Neil'. A null value
        // is matched with IS NULL.
        final List<String> uniqueColumns = getUniqueColumns();
        StringBuilder selectionBuilder;
        if (uniqueColumns == null || uniqueColumns.isEmpty()) {
            selectionBuilder = new StringBuilder();
        } else {
            selectionBuilder = new StringBuilder(uniqueColumns.size() * 15);
        }
        // Called only from saveValues for entities found through unique columns, so on that path
        // the column list is non-empty and the clause is not empty: uid 42 with a null type gives
        // "uid='42' AND type IS NULL".
        if (values != null && uniqueColumns != null) {
            for (final String uniqueColumn : uniqueColumns) {
                if (selectionBuilder.length() > 0) {
                    selectionBuilder.append(" AND ");
                }
                // 转义单引号，避免值破坏SQL语句
                final String uniqueValue = values.getAsString(uniqueColumn);
                if (uniqueValue == null) {
                    selectionBuilder.append(uniqueColumn).append(" IS NULL");
                } else {
                    selectionBuilder.append(uniqueColumn)
                            .append("='")
                            .append(uniqueValue.replace("'", "''"))
                            .append("'");
                }
            }
        }
        return selectionBuilder.toString();
    }

    /**
     * Length prefixes keep keys apart: ("ab","c") gives "2:ab1:c" while ("a","bc") gives
     * "1:a2:bc", and a null gives N, unlike the string "N", which gives "1:N".
     */
    private static void appendKeyPart(StringBuilder sb, String part) {
        if (part == null) {
            sb.append('N');
        } else {
            sb.append(part.length()).append(':').append(part);
        }
    }

    /**
     * uniqueColumns must be non-empty: for [uid, type] with the indexed set {type} the result is
     * type, and with no indexed match it is uid.
     */
    private static String findFirstMatch(final List<String> uniqueColumns,
                                         HashSet<String> primaryKeys) {
        if (primaryKeys != null && !primaryKeys.isEmpty()) {
            for (int i = 0; i < uniqueColumns.size(); i++) {
                if (primaryKeys.contains(uniqueColumns.get(i))) {
                    return uniqueColumns.get(i);
                }
            }
        }
        return uniqueColumns.get(0);
    }
}
