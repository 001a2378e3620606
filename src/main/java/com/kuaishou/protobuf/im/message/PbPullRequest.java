/*
 * Encodes a pull request as protobuf fields 1 to 5: group id, an embedded PbUserId target, seq,
 * count and pullType. Default values are left out when writing and when sizing. mergeFrom
 * overwrites scalar fields and merges a repeated target into the existing PbUserId.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.im.basic.PbUserId;
import java.io.IOException;

/** Asks for the messages of a conversation with seq above seq and up to count, at most pullType of them. */
public final class PbPullRequest extends MessageNano {
    public String groupId = "";
    /**
     * Null by default, and then omitted from the bytes; set it only to send field 2.
     */
    public PbUserId targetUser;
    public long seq;
    public long count;
    public int pullType;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (!groupId.equals("")) out.writeString(1, groupId);
        // The target is written length-delimited, with its length taken from
        // PbUserId.computeSerializedSize.
        if (targetUser != null) out.writeMessage(2, targetUser);
        if (seq != 0) out.writeInt64(3, seq);
        if (count != 0) out.writeInt64(4, count);
        if (pullType != 0) out.writeInt32(5, pullType);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (!groupId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, groupId);
        if (targetUser != null) size += CodedOutputByteBufferNano.computeMessageSize(2, targetUser);
        if (seq != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, seq);
        if (count != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, count);
        if (pullType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, pullType);
        return size;
    }

    @Override
    public PbPullRequest mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited); 24, 32 and 40
                // are fields 3 to 5 as varints.
                case 10:
                    groupId = in.readString();
                    break;
                case 18:
                    // Created only when field 2 appears, so parsing bytes without it leaves
                    // targetUser null.
                    if (targetUser == null) targetUser = new PbUserId();
                    in.readMessage(targetUser);
                    break;
                case 24:
                    seq = in.readInt64();
                    break;
                case 32:
                    count = in.readInt64();
                    break;
                case 40:
                    pullType = in.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbPullRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbPullRequest(), data);
    }
}
