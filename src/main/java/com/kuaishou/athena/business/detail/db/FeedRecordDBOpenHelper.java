/*
 * Opens the feed-record database with the drop-and-recreate upgrade policy and adds the same
 * policy for downgrades. A file marked with a newer version than SCHEMA_VERSION is therefore wiped
 * and recreated.
 */
package com.kuaishou.athena.business.detail.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class FeedRecordDBOpenHelper extends DaoMaster.DevOpenHelper {
    public FeedRecordDBOpenHelper(Context context, String name) {
        super(context, name);
    }

    public FeedRecordDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // wrap turns the raw SQLiteDatabase into the greenDAO Database that dropAllTables expects;
        // onCreate then recreates the table from the same raw handle.
        DaoMaster.dropAllTables(wrap(database), true);
        onCreate(database);
    }
}
