/*
 * Defines the config table, where each row holds a text value under a pair of an integer type and
 * a text key.
 */
package com.kwai.chat.sdk.internal.schema;

import com.kwai.chat.database.definition.TableDef;
import com.kwai.chat.db.constraint.UniqueConstraint;

/** Typed key-value rows: sync offsets, seq info (type 2002) and pending read acks (3003). */
public final class ConfigSchema extends ChatDatabaseSchema {
    public ConfigSchema() {
        super(table());
    }

    private static TableDef table() {
        // Uniqueness covers type and key together, so one key can hold separate values under types
        // 2002 and 3003.
        UniqueConstraint unique = new UniqueConstraint();
        unique.addColumn("type");
        unique.addColumn("key");
        return new TableDef("kwai_config")
                .addColumn("type", " INTEGER DEFAULT 0 ")
                .addColumn("key", " TEXT ")
                .addColumn("value", " TEXT ")
                .addTableConstraint(unique);
    }
}
