/*
 * Encodes and decodes a protobuf nano message with six numeric fields, numbered 1 to 6. writeTo
 * skips every field equal to 0, and computeSerializedSize skips the same fields; the two must stay
 * in step or the reported size will not match the bytes written. mergeFrom reads tags until the
 * input ends, and parseFrom runs it on a fresh instance.
 */
package com.kuaishou.im.proto.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The answer to a sent message: the seq the server gave it and when it was sent. */
public final class PullResponse extends MessageNano {
    public long clientSeq;
    public long maxSeq;
    public long sendTime;
    public int status;
    public int flags;
    public int extra;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        // A zero value writes nothing, so a reader cannot tell a zero field from an absent one.
        if (clientSeq != 0) out.writeInt64(1, clientSeq);
        if (maxSeq != 0) out.writeInt64(2, maxSeq);
        if (sendTime != 0) out.writeInt64(3, sendTime);
        if (status != 0) out.writeInt32(4, status);
        if (flags != 0) out.writeInt32(5, flags);
        if (extra != 0) out.writeInt32(6, extra);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (clientSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, clientSeq);
        if (maxSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, maxSeq);
        if (sendTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, sendTime);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, status);
        if (flags != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, flags);
        if (extra != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, extra);
        return size;
    }

    @Override
    public PullResponse mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            // Each tag is the field number × 8 plus the wire type, which is 0 for varints: field 1
            // gives 8, and field 6 gives 6 × 8 = 48.
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the message.
                case 0:
                    return this;
                case 8:
                    // A field that occurs twice keeps its last value.
                    clientSeq = in.readInt64();
                    break;
                case 16:
                    maxSeq = in.readInt64();
                    break;
                case 24:
                    sendTime = in.readInt64();
                    break;
                case 32:
                    status = in.readInt32();
                    break;
                case 40:
                    flags = in.readInt32();
                    break;
                case 48:
                    extra = in.readInt32();
                    break;
                default:
                    // Unknown fields are skipped; a false result, as for an end-group tag, stops
                    // parsing and keeps the fields read so far.
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException rather than as a partly filled
     * object.
     */
    public static PullResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullResponse(), data);
    }
}
