/*
 * Serializes and parses one logged event. An event holds identifiers and a client timestamp, an
 * event kind, page, action and parameter strings, three integer codes and an optional nested
 * ClientStat.StatPackage. writeTo emits fields 1 to 11 in order, leaving out zeros, empty strings
 * and a null statPackage. computeSerializedSize counts exactly those fields, so the byte array
 * sized from it matches the output. mergeFrom maps each tag back, merging a repeated field-11
 * record into the existing statPackage.
 */
package com.kuaishou.protobuf.log.event;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.stat.client.ClientStat;

import java.io.IOException;

/**
 * The event log's message: one logged event as Kanas stores it (row content of LOG_RECORD) and
 * uploads it in a ClientLog.BatchReport. Written as a javanano message with the fields in use.
 */
public interface EventProto {

    final class LogEvent extends MessageNano {
        /** Kinds of event. */
        public static final int PAGE = 1, CLICK = 2, SHOW = 3, TASK = 4, CUSTOM = 5, STAT = 6, ERROR = 7;

        /** The LOG_RECORD row key. */
        public long id;
        public long clientTimestamp;
        public String sessionId = "";
        /**
         * Holds one of the kind constants above. Zero matches none of them and is not written, so
         * an event without a kind decodes with kind 0.
         */
        public int kind;
        /** The page the user was on. */
        public String page = "";
        public String action = "";
        /** Event parameters as JSON. */
        public String params = "";
        public int type;
        public int status;
        public int operationType;
        public ClientStat.StatPackage statPackage;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            // id and clientTimestamp are int64 varints; a zero value, including a zero id, is
            // dropped from the output.
            if (id != 0) out.writeInt64(1, id);
            if (clientTimestamp != 0) out.writeInt64(2, clientTimestamp);
            if (!sessionId.isEmpty()) out.writeString(3, sessionId);
            if (kind != 0) out.writeInt32(4, kind);
            if (!page.isEmpty()) out.writeString(5, page);
            if (!action.isEmpty()) out.writeString(6, action);
            if (!params.isEmpty()) out.writeString(7, params);
            if (type != 0) out.writeInt32(8, type);
            if (status != 0) out.writeInt32(9, status);
            if (operationType != 0) out.writeInt32(10, operationType);
            // The nested package is written with a length prefix taken from its own computed size.
            // If statPackage changes between sizing and writing, the prefix no longer matches its
            // bytes.
            if (statPackage != null) out.writeMessage(11, statPackage);
        }

        @Override
        protected int computeSerializedSize() {
            // Must keep the same conditions as writeTo; computeMessageSize for field 11 covers the
            // tag, the length prefix and the child's bytes.
            int size = 0;
            if (id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            if (clientTimestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, clientTimestamp);
            if (!sessionId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, sessionId);
            if (kind != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, kind);
            if (!page.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(5, page);
            if (!action.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(6, action);
            if (!params.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(7, params);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, type);
            if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, status);
            if (operationType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, operationType);
            if (statPackage != null) size += CodedOutputByteBufferNano.computeMessageSize(11, statPackage);
            return size;
        }

        @Override
        public LogEvent mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                // String fields use tags 26, 42, 50 and 58 (fields 3, 5, 6 and 7 times eight plus
                // 2). Tags 8, 16, 32 and 64 to 80 are varints for fields 1, 2, 4 and 8 to 10.
                switch (tag) {
                    case 0: return this;
                    case 8: id = in.readInt64(); break;
                    case 16: clientTimestamp = in.readInt64(); break;
                    case 26: sessionId = in.readString(); break;
                    case 32: kind = in.readInt32(); break;
                    case 42: page = in.readString(); break;
                    case 50: action = in.readString(); break;
                    case 58: params = in.readString(); break;
                    case 64: type = in.readInt32(); break;
                    case 72: status = in.readInt32(); break;
                    case 80: operationType = in.readInt32(); break;
                    // Tag 90 is field 11 (88) plus 2. An existing statPackage absorbs the record,
                    // so two field-11 records combine their fields.
                    case 90:
                        if (statPackage == null) statPackage = new ClientStat.StatPackage();
                        in.readMessage(statPackage);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }
}
