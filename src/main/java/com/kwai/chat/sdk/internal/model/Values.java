/*
 * Shared helpers through which the entities here turn a cursor row into ContentValues and read
 * typed fields back out of it.
 */
package com.kwai.chat.sdk.internal.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** Reads a column of a stored row, keeping the old value when the column is absent. */
final class Values {
    static ContentValues of(Cursor cursor) {
        ContentValues values = new ContentValues();
        // cursorRowToContentValues stores blob columns as byte[] and every other column as a
        // string, so l and i parse text such as "42".
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    static long l(ContentValues v, String key, long old) {
        // A NULL column or text that does not parse gives null here, so the old value is kept.
        Long value = v.containsKey(key) ? v.getAsLong(key) : null;
        return value != null ? value : old;
    }

    static int i(ContentValues v, String key, int old) {
        Integer value = v.containsKey(key) ? v.getAsInteger(key) : null;
        return value != null ? value : old;
    }

    /**
     * Unlike l and i, a present NULL replaces the old value with null.
     */
    static String s(ContentValues v, String key, String old) {
        return v.containsKey(key) ? v.getAsString(key) : old;
    }
}
