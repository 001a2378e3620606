/*
 * Stores a row's name and value strings plus a map from column index to any object, so one row's
 * cells can be stored and read back by position.
 */
package com.kwai.chat.database.binding;

import java.util.HashMap;

public final class RowValue {
    private final HashMap<Integer, Object> values = new HashMap<>();
    public String name;
    public String value;

    public RowValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final void put(int columnIndex, Object value) {
        values.put(columnIndex, value);
    }

    /**
     * Returns null for a column index that was never put.
     */
    public final Object get(int columnIndex) {
        return values.get(columnIndex);
    }
}
