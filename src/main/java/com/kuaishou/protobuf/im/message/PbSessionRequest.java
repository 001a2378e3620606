/*
 * Serializes and parses a request for conversation-list changes: an optional PbOffset position
 * plus two integer settings. writeTo and computeSerializedSize include offset only when it is
 * non-null and the integers only when they are non-zero. mergeFrom reads the fields back, merging
 * into an existing offset, and parseFrom applies it to a byte array.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.im.basic.PbOffset;
import java.io.IOException;

/** Asks for the sessions changed since offset. */
public final class PbSessionRequest extends MessageNano {
    /**
     * Null means no position is sent; a reader then leaves offset null rather than creating an
     * empty PbOffset.
     */
    public PbOffset offset;
    public int filterType;
    public int foldSessionStatus;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (offset != null) out.writeMessage(1, offset);
        if (filterType != 0) out.writeInt32(2, filterType);
        if (foldSessionStatus != 0) out.writeInt32(3, foldSessionStatus);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (offset != null) size += CodedOutputByteBufferNano.computeMessageSize(1, offset);
        if (filterType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, filterType);
        if (foldSessionStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, foldSessionStatus);
        return size;
    }

    @Override
    public PbSessionRequest mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, a length-delimited nested message; reading
                // into an existing offset merges into it rather than replacing it.
                case 10:
                    if (offset == null) offset = new PbOffset();
                    in.readMessage(offset);
                    break;
                case 16:
                    filterType = in.readInt32();
                    break;
                case 24:
                    foldSessionStatus = in.readInt32();
                    break;
                default:
                    // Unknown tags are skipped; a false result from the library, for an end-group
                    // tag, ends the parse.
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbSessionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbSessionRequest(), data);
    }
}
