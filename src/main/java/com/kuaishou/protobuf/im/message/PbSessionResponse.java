/*
 * Serializes and parses the answer to a conversation-list request: a list of PbSession entries, a
 * clearSessions flag, a PbOffset and an integer fold status. Each session is its own field-1
 * record, so writeTo loops over the array and mergeFrom grows it one record at a time. The other
 * fields are written only when set. computeSerializedSize must mirror writeTo's skips exactly,
 * including null slots in sessions.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.im.basic.PbOffset;
import java.io.IOException;

/** The sessions changed since the requested offset, and the offset to ask from next. */
public final class PbSessionResponse extends MessageNano {
    /**
     * Kept non-null because both writers iterate it directly; parsing only ever replaces it with a
     * longer copy.
     */
    public PbSession[] sessions = new PbSession[0];
    public boolean clearSessions;
    public PbOffset offset;
    public int foldSessionStatus;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        for (PbSession m : sessions) if (m != null) out.writeMessage(1, m);
        // False is not written, so a reader sees false both when false was sent and when the flag
        // was omitted.
        if (clearSessions) out.writeBool(2, clearSessions);
        if (offset != null) out.writeMessage(3, offset);
        if (foldSessionStatus != 0) out.writeInt32(4, foldSessionStatus);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Null slots are skipped here exactly as in writeTo, so the size matches the bytes
        // written.
        for (PbSession m : sessions) if (m != null) size += CodedOutputByteBufferNano.computeMessageSize(1, m);
        if (clearSessions) size += CodedOutputByteBufferNano.computeBoolSize(2, clearSessions);
        if (offset != null) size += CodedOutputByteBufferNano.computeMessageSize(3, offset);
        if (foldSessionStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, foldSessionStatus);
        return size;
    }

    @Override
    public PbSessionResponse mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 (field 1, wire type 2) appends one PbSession. Three records give array
                // lengths 1, 2 and 3 through three copies, and the order on the wire is kept.
                case 10: {
                    PbSession m = new PbSession();
                    in.readMessage(m);
                    sessions = java.util.Arrays.copyOf(sessions, sessions.length + 1);
                    sessions[sessions.length - 1] = m;
                    break;
                }
                case 16:
                    clearSessions = in.readBool();
                    break;
                case 26:
                    // An existing offset absorbs the record, so two field-3 records merge their
                    // fields.
                    if (offset == null) offset = new PbOffset();
                    in.readMessage(offset);
                    break;
                case 32:
                    foldSessionStatus = in.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbSessionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbSessionResponse(), data);
    }
}
