/*
 * Defines the message table, one row per message, with the message's seq range kept as encoded
 * text in placeHolder and its content as a BLOB.
 */
package com.kwai.chat.sdk.internal.schema;

import com.kwai.chat.database.definition.IndexDef;
import com.kwai.chat.database.definition.TableDef;
import com.kwai.chat.db.constraint.UniqueConstraint;

/**
 * One row per message; the same message (clientSeq, seq, sender, targetType, target) is stored
 * once. outboundStatus is 2 while an outgoing message is sent and 1 once the server has it.
 */
public final class MessageSchema extends ChatDatabaseSchema {
    public MessageSchema() {
        super(table());
    }

    private static TableDef table() {
        UniqueConstraint unique = new UniqueConstraint();
        // The key spans all five columns, so two rows with the same clientSeq but seq 0 and seq 5
        // are distinct. Under SQLite's UNIQUE rules, NULL sender or target values also never
        // conflict with each other.
        for (String column : new String[]{"clientSeq", "seq", "sender", "targetType", "target"}) {
            unique.addColumn(column);
        }
        // The index on (targetType, target, seq) lets queries that filter one conversation and
        // order or bound by seq use it instead of scanning the table.
        return new TableDef("kwai_message")
                .addColumn("seq", " INTEGER DEFAULT 0 ")
                .addColumn("clientSeq", " INTEGER DEFAULT 0 ")
                .addColumn("sender", " TEXT ")
                .addColumn("target", " TEXT ")
                .addColumn("targetType", " INTEGER DEFAULT 0 ")
                .addColumn("msgType", " INTEGER DEFAULT 0 ")
                .addColumn("text", " TEXT ")
                .addColumn("content", " BLOB ")
                .addColumn("readStatus", " INTEGER DEFAULT 0 ")
                .addColumn("outboundStatus", " INTEGER DEFAULT 0 ")
                .addColumn("sentTime", " INTEGER DEFAULT 0 ")
                .addColumn("priority", " INTEGER DEFAULT 0 ")
                .addColumn("categoryId", " INTEGER DEFAULT 0 ")
                .addColumn("accountType", " INTEGER DEFAULT 0 ")
                .addColumn("placeHolder", " TEXT ")
                .addColumn("timestamp", " INTEGER DEFAULT 0 ")
                .addColumn("receiveTime", " INTEGER DEFAULT 0 ")
                .addColumn("receiptStatus", " INTEGER DEFAULT 0 ")
                .addColumn("sortSeq", " INTEGER DEFAULT 0 ")
                .addColumn("flag", " INTEGER DEFAULT 0 ")
                .addColumn("extra", " INTEGER DEFAULT 0 ")
                .addColumn("uuid", " TEXT ")
                .addTableConstraint(unique)
                .addConstraint(new IndexDef().addColumn("targetType").addColumn("target").addColumn("seq"));
    }
}
