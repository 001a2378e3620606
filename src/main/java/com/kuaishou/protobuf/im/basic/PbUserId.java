/*
 * Pairs a 32-bit appId (field 1) with a 64-bit uid (field 2) in protobuf form, and omits zero
 * values when writing and when sizing. PbMessage and PbPullRequest embed it, and their parsers
 * merge into an existing instance when one is already set.
 */
package com.kuaishou.protobuf.im.basic;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** A user of an app on the link. */
public final class PbUserId extends MessageNano {
    public int appId;
    public long uid;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // Protobuf int32 encoding sign-extends a negative appId, so it takes a 10-byte varint.
        if (appId != 0) out.writeInt32(1, appId);
        if (uid != 0) out.writeInt64(2, uid);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Must skip exactly the fields writeTo skips, because an embedding message writes this
        // size as the length prefix for these bytes.
        if (appId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, appId);
        if (uid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
        return size;
    }

    @Override
    public PbUserId mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    appId = in.readInt32();
                    break;
                // Tag 16 is field 2 × 8 with varint wire type 0.
                case 16:
                    uid = in.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbUserId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbUserId(), data);
    }
}
