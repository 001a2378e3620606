/*
 * Carries one chat message as protobuf fields 1 to 14: sequence ids, content type, group id,
 * sender and recipient as embedded PbUserId, text, raw content bytes, three time values, status, a
 * flag and a receipt status. writeTo and computeSerializedSize skip the same defaults (0, empty
 * string, empty bytes, null user, false), so an empty message serializes to nothing. mergeFrom
 * overwrites scalars, merges embedded users into existing instances and skips unknown tags.
 * PbPullResponse parses each of its entries through this class.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.im.basic.PbUserId;
import java.io.IOException;

/** One chat message on the link. */
public final class PbMessage extends MessageNano {
    public long clientSeqId;
    public long seqId;
    public int contentType;
    public String groupId = "";
    /**
     * Null means absent: writeTo leaves field 5 out, and mergeFrom creates the instance the first
     * time the field appears.
     */
    public PbUserId fromUser;
    public PbUserId toUser;
    public String text = "";
    /**
     * Shared empty array by default, so default content writes nothing; parsing replaces it rather
     * than filling it.
     */
    public byte[] content = WireFormatNano.EMPTY_BYTES;
    public long timestamp;
    public int status;
    public long receiveTime;
    public long sendTime;
    /**
     * Written only when true, so false and absent read back the same.
     */
    public boolean entryOnly;
    public int receiptStatus;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (clientSeqId != 0) out.writeInt64(1, clientSeqId);
        if (seqId != 0) out.writeInt64(2, seqId);
        if (contentType != 0) out.writeInt32(3, contentType);
        if (!groupId.equals("")) out.writeString(4, groupId);
        // writeMessage writes the tag, the embedded length taken from fromUser's own
        // computeSerializedSize, then fromUser's fields.
        if (fromUser != null) out.writeMessage(5, fromUser);
        if (toUser != null) out.writeMessage(6, toUser);
        if (!text.equals("")) out.writeString(7, text);
        if (content.length > 0) out.writeBytes(8, content);
        if (timestamp != 0) out.writeInt64(9, timestamp);
        if (status != 0) out.writeInt32(10, status);
        if (receiveTime != 0) out.writeInt64(11, receiveTime);
        if (sendTime != 0) out.writeInt64(12, sendTime);
        if (entryOnly) out.writeBool(13, entryOnly);
        if (receiptStatus != 0) out.writeInt32(14, receiptStatus);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (clientSeqId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, clientSeqId);
        if (seqId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, seqId);
        if (contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, contentType);
        if (!groupId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, groupId);
        // Nested sizes come from each PbUserId's own computeSerializedSize, so changes there are
        // counted here as well.
        if (fromUser != null) size += CodedOutputByteBufferNano.computeMessageSize(5, fromUser);
        if (toUser != null) size += CodedOutputByteBufferNano.computeMessageSize(6, toUser);
        if (!text.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, text);
        if (content.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(8, content);
        if (timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, timestamp);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, status);
        if (receiveTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, receiveTime);
        if (sendTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(12, sendTime);
        if (entryOnly) size += CodedOutputByteBufferNano.computeBoolSize(13, entryOnly);
        if (receiptStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, receiptStatus);
        return size;
    }

    @Override
    public PbMessage mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            // Every field number is at most 15, so each tag fits in one varint byte: field 14 with
            // wire type 0 is 14 × 8 = 112.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    clientSeqId = in.readInt64();
                    break;
                case 16:
                    seqId = in.readInt64();
                    break;
                case 24:
                    contentType = in.readInt32();
                    break;
                case 34:
                    groupId = in.readString();
                    break;
                // 42 is field 5 × 8 plus wire type 2, so the sender arrives length-delimited.
                case 42:
                    // An existing sender is reused: fields it already had survive unless the
                    // incoming bytes set them, and a second field 5 merges into the first.
                    if (fromUser == null) fromUser = new PbUserId();
                    in.readMessage(fromUser);
                    break;
                case 50:
                    if (toUser == null) toUser = new PbUserId();
                    in.readMessage(toUser);
                    break;
                case 58:
                    text = in.readString();
                    break;
                case 66:
                    // Replaces content with the bytes read and leaves the earlier array untouched.
                    content = in.readBytes();
                    break;
                case 72:
                    timestamp = in.readInt64();
                    break;
                case 80:
                    status = in.readInt32();
                    break;
                case 88:
                    receiveTime = in.readInt64();
                    break;
                case 96:
                    sendTime = in.readInt64();
                    break;
                case 104:
                    // 104 is field 13 × 8 with varint wire type; any nonzero varint reads as true.
                    entryOnly = in.readBool();
                    break;
                case 112:
                    receiptStatus = in.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbMessage(), data);
    }
}
