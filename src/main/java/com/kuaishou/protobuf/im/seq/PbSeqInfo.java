/*
 * Serializes and parses a pair of int64 bounds, minSeq and maxSeq, as fields 1 and 2. Either bound
 * is omitted when zero, so a zero bound and a missing bound decode alike.
 */
package com.kuaishou.protobuf.im.seq;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** A range of seqs, the content of a msgType 100 message. */
public final class PbSeqInfo extends MessageNano {
    public long minSeq;
    public long maxSeq;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // int64 values are varint-encoded, so a negative bound takes ten bytes, the most a varint
        // uses, while a small positive one takes one.
        if (minSeq != 0) out.writeInt64(1, minSeq);
        if (maxSeq != 0) out.writeInt64(2, maxSeq);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (minSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, minSeq);
        if (maxSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, maxSeq);
        return size;
    }

    @Override
    public PbSeqInfo mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            // Tag 8 is field 1 as a varint and 16 is field 2 as a varint; 0 means the input ended.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    minSeq = in.readInt64();
                    break;
                case 16:
                    maxSeq = in.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbSeqInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbSeqInfo(), data);
    }
}
