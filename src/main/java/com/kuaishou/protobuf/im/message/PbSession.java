/*
 * Serializes and parses one entry of a conversation list. An entry holds the target (targetType
 * with groupId or a user id), read and max positions, an unread count, several integer settings,
 * two flags and a list of recent PbMessage records. writeTo emits fields 1 to 14 in order,
 * skipping defaults and null array slots, and computeSerializedSize counts exactly the same
 * fields; the two must stay in step. mergeFrom maps each tag back to its field, and parseFrom
 * applies it to a byte array.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.im.basic.PbUserId;
import java.io.IOException;

/** One conversation of the session list. */
public final class PbSession extends MessageNano {
    public int targetType;
    public String groupId = "";
    public PbUserId target;
    public int category;
    public long readSeq;
    public long maxSeq;
    public int unreadCount;
    public int status;
    public int reminder;
    public int extra;
    public int priority;
    public boolean folded;
    public boolean muted;
    /**
     * Starts as an empty array rather than null because writeTo and computeSerializedSize loop
     * over it directly; it must not be set to null.
     */
    public PbMessage[] latestMessages = new PbMessage[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (targetType != 0) out.writeInt32(1, targetType);
        if (!groupId.equals("")) out.writeString(2, groupId);
        if (target != null) out.writeMessage(3, target);
        if (category != 0) out.writeInt32(4, category);
        if (readSeq != 0) out.writeInt64(5, readSeq);
        if (maxSeq != 0) out.writeInt64(6, maxSeq);
        if (unreadCount != 0) out.writeInt32(7, unreadCount);
        if (status != 0) out.writeInt32(8, status);
        if (reminder != 0) out.writeInt32(9, reminder);
        if (extra != 0) out.writeInt32(10, extra);
        if (priority != 0) out.writeInt32(11, priority);
        // Booleans are written only when true, so false and absent decode the same.
        if (folded) out.writeBool(12, folded);
        if (muted) out.writeBool(13, muted);
        // Each non-null element becomes its own field-14 record and null slots are dropped, so a
        // decoded array can be shorter than the one written.
        for (PbMessage m : latestMessages) if (m != null) out.writeMessage(14, m);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (targetType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, targetType);
        if (!groupId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, groupId);
        if (target != null) size += CodedOutputByteBufferNano.computeMessageSize(3, target);
        if (category != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, category);
        if (readSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, readSeq);
        if (maxSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, maxSeq);
        if (unreadCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, unreadCount);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, status);
        if (reminder != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, reminder);
        if (extra != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, extra);
        if (priority != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, priority);
        if (folded) size += CodedOutputByteBufferNano.computeBoolSize(12, folded);
        if (muted) size += CodedOutputByteBufferNano.computeBoolSize(13, muted);
        // Skips null slots just as writeTo does, which keeps the counted size equal to the bytes
        // written.
        for (PbMessage m : latestMessages) if (m != null) size += CodedOutputByteBufferNano.computeMessageSize(14, m);
        return size;
    }

    @Override
    public PbSession mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            // Every case is the field number times eight plus the wire type: 104 is field 13 (13 ×
            // 8) as a varint, and 114 is field 14 (112) plus 2 for a length-delimited message.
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
                    // Reuses an existing target, so several field-3 records merge into one user
                    // id.
                    if (target == null) target = new PbUserId();
                    in.readMessage(target);
                    break;
                case 32:
                    category = in.readInt32();
                    break;
                case 40:
                    readSeq = in.readInt64();
                    break;
                case 48:
                    maxSeq = in.readInt64();
                    break;
                case 56:
                    unreadCount = in.readInt32();
                    break;
                case 64:
                    status = in.readInt32();
                    break;
                case 72:
                    reminder = in.readInt32();
                    break;
                case 80:
                    extra = in.readInt32();
                    break;
                case 88:
                    priority = in.readInt32();
                    break;
                case 96:
                    folded = in.readBool();
                    break;
                case 104:
                    muted = in.readBool();
                    break;
                // Each field-14 record is parsed into a fresh PbMessage and then appended by
                // copying the array one slot longer. Records keep their wire order, and messages
                // already in the array stay ahead of the new ones.
                case 114: {
                    PbMessage m = new PbMessage();
                    in.readMessage(m);
                    latestMessages = java.util.Arrays.copyOf(latestMessages, latestMessages.length + 1);
                    latestMessages[latestMessages.length - 1] = m;
                    break;
                }
                default:
                    // Unknown fields are skipped; only an end-group tag makes the library return
                    // false, which ends the parse.
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbSession parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbSession(), data);
    }
}
