/*
 * Opens the log database and drops and recreates the table both when the stored schema is older
 * (inherited) and, through onDowngrade, when it is newer.
 */
package com.kwai.kanas.logstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.kanas.db.greendao.DaoMaster;

public final class LogDbOpenHelper extends DaoMaster.DevOpenHelper {

    public LogDbOpenHelper(Context context, String dbName) {
        super(context, dbName);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(wrap(db), true);
        onCreate(db);
    }
}
