/*
 * Opens the database file at schema version 1 and creates one report table with the event name,
 * timestamp, apn, isp, a logged flag stored as an integer and the event's own JSON.
 */
package com.kwai.opensdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The kwai_report table that SdkUtils saves and loads report events in.
 */
final class ReportDbHelper extends SQLiteOpenHelper {
    ReportDbHelper(Context context) {
        super(context, "kwai_open_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kwai_report (action TEXT, timestamp INTEGER, apn TEXT, isp TEXT,"
                + " has_logged INTEGER, ext_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
