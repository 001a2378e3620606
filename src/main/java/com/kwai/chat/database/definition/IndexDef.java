/*
 * Describes a table index as an ordered list of column names, a unique flag and an optional
 * partial-index condition, and derives the index name from them.
 */
package com.kwai.chat.database.definition;

import android.text.TextUtils;

import java.util.ArrayList;

public final class IndexDef {
    /**
     * Indexed columns
     */
    final ArrayList<String> columns = new ArrayList<>();
    boolean unique = false;
    /**
     * Partial index condition, Search term
     */
    String whereClause;

    public final IndexDef addColumn(String column) {
        // Null or empty names are dropped, so a chained addColumn call never adds a blank entry.
        if (!TextUtils.isEmpty(column)) {
            columns.add(column);
        }
        return this;
    }

    public final String getName() {
        if (columns.isEmpty()) {
            return "";
        } else if (columns.size() == 1) { // Single column index
            // A unique index on column id is named unique_single_index_id.
            return !unique ? "single_index_" + columns.get(0) : "unique_single_index_" + columns.get(0);
        } else { // Multi-column index
            // Columns a then b give multi_index_a_b, so the same columns in another order give a
            // different name.
            return !unique ? "multi_index_" + TextUtils.join("_", columns) : "unique_multi_index_" + TextUtils.join("_", columns);
        }
    }

}
