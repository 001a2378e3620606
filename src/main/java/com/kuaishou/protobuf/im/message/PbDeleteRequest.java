/*
 * Holds a target type, a group id, a target id and a list of seqs as protobuf fields 1 to 4.
 * writeTo sends seqs unpacked, one tag-4 varint per element in array order, and
 * computeSerializedSize counts them the same way. mergeFrom accepts both the unpacked and the
 * packed form of field 4 and appends to whatever seqs already holds, so merging twice concatenates
 * the lists.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Deletes messages of a conversation for the user (all of them when seqs is empty). */
public final class PbDeleteRequest extends MessageNano {
    public int targetType;
    public String groupId = "";
    public long target;
    /**
     * Empty rather than null by default; an empty array writes no field 4 at all.
     */
    public long[] seqs = new long[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (targetType != 0) out.writeInt32(1, targetType);
        if (!groupId.equals("")) out.writeString(2, groupId);
        if (target != 0) out.writeInt64(3, target);
        // Order and duplicates are kept as given, and each value costs its own tag byte.
        for (long v : seqs) out.writeInt64(4, v);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (targetType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, targetType);
        if (!groupId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, groupId);
        if (target != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, target);
        for (long v : seqs) size += CodedOutputByteBufferNano.computeInt64Size(4, v);
        return size;
    }

    @Override
    public PbDeleteRequest mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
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
                // Unpacked form: tag 32 is field 4 with varint wire type 0, one value per tag.
                case 32:
                    // The array is copied one slot larger for each value, so its length always
                    // equals the count read.
                    seqs = java.util.Arrays.copyOf(seqs, seqs.length + 1);
                    seqs[seqs.length - 1] = in.readInt64();
                    break;
                // Packed form: tag 34 is field 4 with wire type 2, a byte length followed by
                // back-to-back varints.
                case 34: {
                    // pushLimit bounds reading to the declared length, so the loop stops at the
                    // block's end, and popLimit restores the outer limit. Example: length 3
                    // holding 1 (one byte) and 300 (two bytes) appends two values.
                    int limit = in.pushLimit(in.readRawVarint32());
                    while (in.getBytesUntilLimit() > 0) {
                        seqs = java.util.Arrays.copyOf(seqs, seqs.length + 1);
                        seqs[seqs.length - 1] = in.readInt64();
                    }
                    in.popLimit(limit);
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbDeleteRequest(), data);
    }
}
