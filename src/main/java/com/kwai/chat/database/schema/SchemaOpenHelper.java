/*
 * Connects a DatabaseSchema to Android's SQLiteOpenHelper: the schema's name and version open the
 * database, and the version decides whether onCreate, onUpgrade or onDowngrade runs. onCreate
 * builds every registered table and then that table's indexes inside one transaction, while
 * upgrade and downgrade are handed to the schema. Each callback holds this helper's monitor while
 * it works. The TracerRegistry calls around the callbacks only register the log tag, because every
 * level check returns false.
 */
package com.kwai.chat.database.schema;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.chat.database.definition.TableDef;
import com.kwai.chat.tracer.TracerRegistry;

/**
 * Creates all tables and indexes of a schema and delegates upgrades and downgrades to it.
 */
public final class SchemaOpenHelper extends SQLiteOpenHelper {

    private DatabaseSchema schema;

    public SchemaOpenHelper(DatabaseSchema schema, Context context) {
        // SQLiteOpenHelper compares this version with the one stored in the file to pick onCreate,
        // onUpgrade or onDowngrade when the database is opened.
        super(context, schema.getName(), null, schema.getVersion());
        this.schema = schema;
        if (this.schema == null) {
            throw new IllegalArgumentException("DatabaseHelper is null");
        }
    }

    /**
     *Create table
     *
     * @param db
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        TracerRegistry.isInfoEnabled("log_control_mydao");
        synchronized (this) {
            try {
                // All statements share one transaction, and execSql logs and swallows its own SQL
                // errors, so one failing statement does not stop the rest and the transaction is
                // still marked successful.
                db.beginTransaction();
                if (schema.tables != null) {
                    for (int i = 0; i < schema.tables.size(); i++) {
                        TableDef table = schema.tables.get(i);
                        if (table != null) {
                            // A table's CREATE TABLE runs before its CREATE INDEX statements,
                            // because an index needs its table to exist.
                            SqlUtils.execSql(db, table.getCreateTableSql());
                            if (table.indexes != null) {
                                for (int j = 0; j < table.indexes.size(); j++) {
                                    SqlUtils.execSql(db, table.getCreateIndexSql(table.indexes.get(j)));
                                }
                            }
                        }
                    }
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                TracerRegistry.isWarnEnabled("log_control_mydao");
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached; otherwise
                // the tables created so far are rolled back.
                db.endTransaction();
            }
        }
        TracerRegistry.isInfoEnabled("log_control_mydao");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        TracerRegistry.isInfoEnabled("log_control_mydao");
        synchronized (this) {
            try {
                // An SQLException from the schema upgrade is logged and rethrown, so SQLiteOpenHelper
                // rolls back and keeps the old version.
                schema.onUpgrade(db, oldVersion, newVersion);
            } catch (SQLException e) {
                TracerRegistry.isWarnEnabled("log_control_mydao");
                throw e;
            }
        }
        TracerRegistry.isInfoEnabled("log_control_mydao");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TracerRegistry.isInfoEnabled("log_control_mydao");
        synchronized (this) {
            try {
                // Unlike onUpgrade, an SQLException here is logged and not rethrown, so
                // SQLiteOpenHelper goes on to record the new version.
                schema.onDowngrade(db, oldVersion, newVersion);
            } catch (SQLException e) {
                TracerRegistry.isWarnEnabled("log_control_mydao");
            }
        }
        TracerRegistry.isInfoEnabled("log_control_mydao");
    }
}
