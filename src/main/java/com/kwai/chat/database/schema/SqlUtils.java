/*
 * Static helpers for raw SQL: one runs a single statement and logs and discards any SQLException,
 * and the other builds a list of bind placeholders.
 */
package com.kwai.chat.database.schema;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.kwai.chat.tracer.TracerRegistry;

public final class SqlUtils {
    /**
     * Executes the statement, ignoring SQL errors.
     */
    public static void execSql(SQLiteDatabase db, String sql) {
        // A null database or a null or empty statement does nothing, so a null result from
        // getCreateIndexSql is skipped.
        if (db != null && !TextUtils.isEmpty(sql)) {
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                TracerRegistry.isWarnEnabled("log_control_mydao");
            }
        }
    }

    /**
     * Builds a comma-separated list of count "?" placeholders, like "?,?,?".
     */
    public static String placeholders(int count) {
        // A count of zero or less returns the empty string.
        String sql = "";
        if (count > 0) {
            // The capacity is exact: count question marks plus count-1 commas, so a count of 4
            // needs 7 chars.
            StringBuilder sb = new StringBuilder(count * 2 - 1);
            sb.append("?");
            for (int i = 1; i < count; i++) {
                sb.append(",?");
            }
            sql = sb.toString();
        }
        return sql;
    }
}
