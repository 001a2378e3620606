/*
 * Defines the conversation table in its own per-user file, with every integer column defaulting to
 * 0 and text columns to NULL.
 */
package com.kwai.chat.sdk.internal.schema;

import com.kwai.chat.database.definition.TableDef;
import com.kwai.chat.db.constraint.UniqueConstraint;

/** One row per conversation, unique by targetType and target. */
public final class ConversationSchema extends ChatDatabaseSchema {
    public ConversationSchema() {
        super(table());
    }

    private static TableDef table() {
        // Uniqueness is on the (targetType, target) pair, so the same target string under two
        // target types gives two conversations, while a second row for the same pair conflicts
        // with the first.
        UniqueConstraint unique = new UniqueConstraint();
        unique.addColumn("targetType");
        unique.addColumn("target");
        // lastContent holds the JSON text of the last message, draftTime the draft's save time in
        // milliseconds, and top and deleted hold 1 or 0.
        return new TableDef("kwai_conversation")
                .addColumn("target", " TEXT ")
                .addColumn("targetType", " INTEGER DEFAULT 0 ")
                .addColumn("categoryId", " INTEGER DEFAULT 0 ")
                .addColumn("priority", " INTEGER DEFAULT 0 ")
                .addColumn("updatedTime", " INTEGER DEFAULT 0 ")
                .addColumn("unreadCount", " INTEGER DEFAULT 0 ")
                .addColumn("status", " INTEGER DEFAULT 0 ")
                .addColumn("flags", " INTEGER DEFAULT 0 ")
                .addColumn("draft", " TEXT ")
                .addColumn("draftTime", " INTEGER DEFAULT 0 ")
                .addColumn("top", " INTEGER DEFAULT 0 ")
                .addColumn("summary", " TEXT ")
                .addColumn("sessionTarget", " TEXT ")
                .addColumn("deleted", " INTEGER DEFAULT 0 ")
                .addColumn("lastContent", " TEXT ")
                .addColumn("aggregateSession", " INTEGER DEFAULT 0 ")
                .addColumn("jumpCategoryId", " INTEGER DEFAULT 0 ")
                .addTableConstraint(unique);
    }
}
