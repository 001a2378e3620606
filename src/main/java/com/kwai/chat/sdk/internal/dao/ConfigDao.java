/*
 * Singleton DAO for key-value configuration rows, turning stored rows and content values into
 * KeyValueEntity objects over a ConfigSchema database. getInstance builds it lazily from the
 * application context and, on later calls, first runs refreshIfChanged so a switched user gets a
 * reopened database.
 */
package com.kwai.chat.sdk.internal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.db.DbEntity;
import com.kwai.chat.database.schema.DatabaseSchema;
import com.kwai.chat.sdk.internal.model.KeyValueEntity;
import com.kwai.chat.sdk.internal.schema.ConfigSchema;

import java.util.ArrayList;
import java.util.List;

public final class ConfigDao extends BaseDao {
    @Override
    protected final List<String> getUniqueColumns() {
        // Rows are told apart by the pair of type and key columns, reported to the base DAO as its
        // unique columns.
        List<String> columns = new ArrayList<>();
        columns.add("type");
        columns.add("key");
        return columns;
    }

    @Override
    protected final DbEntity fromValues(ContentValues values) {
        return new KeyValueEntity(values);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new KeyValueEntity(cursor);
    }

    /**
     * instance
     */
    private static ConfigDao instance = null;

    public static synchronized ConfigDao getInstance() {
        if (instance != null) {
            instance.refreshIfChanged();
        } else {
            instance = new ConfigDao(new ConfigSchema(), AppContextHolder.getContext());
        }
        return instance;
    }

    @Override
    protected final DatabaseSchema createSchema() {
        return new ConfigSchema();
    }

    private ConfigDao(DatabaseSchema dbInfo, Context context) {
        super(dbInfo, context);
    }
}
