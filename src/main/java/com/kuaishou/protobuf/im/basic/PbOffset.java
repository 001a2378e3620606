/*
 * Carries one 64-bit offset as protobuf field 1, written only when nonzero, so an offset of 0
 * serializes to no bytes. mergeFrom reads until the input ends and skips unknown fields.
 */
package com.kuaishou.protobuf.im.basic;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Where a sync continues. */
public final class PbOffset extends MessageNano {
    public long offset;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (offset != 0) out.writeInt64(1, offset);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Example: offset 5 costs 1 tag byte plus 1 varint byte, 2 in all; offset 300 needs a
        // 2-byte varint, 3 in all.
        if (offset != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, offset);
        return size;
    }

    @Override
    public PbOffset mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint).
                case 8:
                    offset = in.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbOffset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbOffset(), data);
    }
}
