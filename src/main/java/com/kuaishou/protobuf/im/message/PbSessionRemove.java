/*
 * Serializes and parses a request naming one conversation by targetType, groupId and a numeric
 * target, with an integer option. Here target is a plain int64, not a nested user id, so it is
 * written with writeInt64 as field 3 and read back from tag 24 (3 × 8 + 0 for a varint). Defaults
 * are omitted on write, and computeSerializedSize counts the same fields writeTo emits.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Removes a conversation from the user's session list. */
public final class PbSessionRemove extends MessageNano {
    public int targetType;
    public String groupId = "";
    /**
     * A zero target is not written and decodes back as zero.
     */
    public long target;
    public int option;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (targetType != 0) out.writeInt32(1, targetType);
        if (!groupId.equals("")) out.writeString(2, groupId);
        if (target != 0) out.writeInt64(3, target);
        if (option != 0) out.writeInt32(4, option);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (targetType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, targetType);
        if (!groupId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, groupId);
        if (target != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, target);
        if (option != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, option);
        return size;
    }

    @Override
    public PbSessionRemove mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            // 8, 18, 24 and 32 are fields 1 to 4 with their wire types. Any other tag is skipped
            // through the library, and a false result ends parsing.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    targetType = in.readInt32();
                    break;
                case 18:
                    groupId = in.readString();
                    break;
                case 24:
                    target = in.readInt64();
                    break;
                case 32:
                    option = in.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Malformed or truncated input throws InvalidProtocolBufferNanoException rather than returning
     * an object.
     */
    public static PbSessionRemove parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbSessionRemove(), data);
    }
}
