/*
 * Base for each chat table schema: every subclass holds a single table in its own database file
 * named from the user id and table name. For example, user 123 and table t give 123_t.db.
 */
package com.kwai.chat.sdk.internal.schema;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.database.definition.TableDef;
import com.kwai.chat.database.schema.DatabaseSchema;
import com.kwai.chat.sdk.internal.linkadapter.KwaiLinkAdapter;

/** A chat database of the signed-in user: one file per user and table, "<userId>_<table>.db". */
public abstract class ChatDatabaseSchema extends DatabaseSchema {
    public final boolean userBound = true;
    private final String name;

    protected ChatDatabaseSchema(TableDef table) {
        // The name is computed once here, so an instance stays tied to the user it was built for,
        // and a different userId needs a new schema object.
        name = KwaiLinkAdapter.getInstance().userId + "_" + table.tableName + ".db";
        addTable(table);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
