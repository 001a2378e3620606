/*
 * Maps one config row to and from ContentValues, with the cursor constructor reading the current
 * row through the Values helpers.
 */
package com.kwai.chat.sdk.internal.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.db.DbEntity;

/** A typed key-value row of the config table. */
public final class KeyValueEntity implements DbEntity {
    private String key;
    private String value;
    private int type;

    public KeyValueEntity(String key, String value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public KeyValueEntity(ContentValues values) {
        applyValues(values);
    }

    public KeyValueEntity(Cursor cursor) {
        applyValues(Values.of(cursor));
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("value", value);
        v.put("type", type);
        return v;
    }

    /**
     * Only present columns are copied: a present NULL key or value becomes null, while a NULL or
     * unparsable type keeps the old number.
     */
    @Override
    public void applyValues(ContentValues v) {
        key = Values.s(v, "key", key);
        value = Values.s(v, "value", value);
        type = Values.i(v, "type", type);
    }
}
