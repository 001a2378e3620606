/*
 * Wraps a single string as field 1, writing it only when non-empty and reading it back from tag 10
 * (1 × 8 + 2 for length-delimited).
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The content of a custom string message. */
public final class StringContent extends MessageNano {
    /**
     * Must not be null, because both writers call equals on it directly.
     */
    public String content = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (!content.equals("")) out.writeString(1, content);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Uses the same condition as writeTo, so the counted size equals the bytes written.
        if (!content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, content);
        return size;
    }

    @Override
    public StringContent mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A later field-1 record overwrites an earlier one, so the last string wins.
                case 10:
                    content = in.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static StringContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StringContent(), data);
    }
}
