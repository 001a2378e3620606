/*
 * Serializes and parses a report of how far one conversation has been read. The conversation is
 * named by targetType together with groupId or a nested user id, and readSeq is the position read
 * up to. writeTo and computeSerializedSize skip every field at its default under the same tests,
 * so they stay in step. mergeFrom reads the same field numbers back, and parseFrom runs it over a
 * whole byte array.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.im.basic.PbUserId;
import java.io.IOException;

/** The user has read a conversation up to readSeq. */
public final class PbReadRequest extends MessageNano {
    public int targetType;
    public String groupId = "";
    public PbUserId target;
    public long readSeq;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // A field at its zero or empty default is left off the wire, so a reader cannot tell an
        // unset targetType from an explicit 0.
        if (targetType != 0) out.writeInt32(1, targetType);
        if (!groupId.equals("")) out.writeString(2, groupId);
        if (target != null) out.writeMessage(3, target);
        if (readSeq != 0) out.writeInt64(4, readSeq);
    }

    @Override
    protected int computeSerializedSize() {
        // Each term adds the tag plus value bytes for exactly the fields writeTo emits; the output
        // buffer is sized from this total, so the two methods must test the same conditions.
        int size = 0;
        if (targetType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, targetType);
        if (!groupId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, groupId);
        if (target != null) size += CodedOutputByteBufferNano.computeMessageSize(3, target);
        if (readSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, readSeq);
        return size;
    }

    @Override
    public PbReadRequest mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            // Each tag is the field number times eight plus the wire type: 8 is field 1 as a
            // varint, 18 is field 2 length-delimited (16 + 2), 26 is field 3 as a nested message,
            // and 32 is field 4 as a varint; 0 means the input ended.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    targetType = in.readInt32();
                    break;
                case 18:
                    groupId = in.readString();
                    break;
                case 26:
                    // An existing target is reused, so two field-3 records merge into one user id
                    // rather than the second replacing the first.
                    if (target == null) target = new PbUserId();
                    in.readMessage(target);
                    break;
                case 32:
                    readSeq = in.readInt64();
                    break;
                default:
                    // Field numbers not read here are skipped and not kept; the library returns
                    // false only for an end-group tag, which stops the parse.
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbReadRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbReadRequest(), data);
    }
}
