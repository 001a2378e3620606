/*
 * Wraps a repeated list of PbMessage as protobuf field 1. writeTo and computeSerializedSize both
 * skip null array slots. mergeFrom appends each parsed entry, so parsing into a non-empty instance
 * extends the list instead of replacing it.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The messages a pull found. */
public final class PbPullResponse extends MessageNano {
    /**
     * Empty rather than null by default, so loops over it need no null check.
     */
    public PbMessage[] messages = new PbMessage[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        for (PbMessage m : messages) if (m != null) out.writeMessage(1, m);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (PbMessage m : messages) if (m != null) size += CodedOutputByteBufferNano.computeMessageSize(1, m);
        return size;
    }

    @Override
    public PbPullResponse mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2; each occurrence is one whole message, parsed
                // into a fresh PbMessage before it is appended.
                case 10: {
                    PbMessage m = new PbMessage();
                    in.readMessage(m);
                    messages = java.util.Arrays.copyOf(messages, messages.length + 1);
                    messages[messages.length - 1] = m;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static PbPullResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbPullResponse(), data);
    }
}
