/*
 * Serializes and parses three strings, text, atInfo and extra, as fields 1 to 3, writing each only
 * when non-empty. mergeFrom maps tags 10, 18 and 26 (field × 8 + 2, length-delimited) back to them
 * and keeps the last value when a field repeats. parseFrom applies that to a byte array.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The content of a text message. */
public final class TextContent extends MessageNano {
    /**
     * None of the three strings may be null, since writeTo and computeSerializedSize call equals
     * on each.
     */
    public String text = "";
    public String atInfo = "";
    public String extra = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (!text.equals("")) out.writeString(1, text);
        if (!atInfo.equals("")) out.writeString(2, atInfo);
        if (!extra.equals("")) out.writeString(3, extra);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Uses the same empty-string tests as writeTo; if one side changes alone, the buffer sized
        // from this count no longer fits the output.
        if (!text.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, text);
        if (!atInfo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, atInfo);
        if (!extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, extra);
        return size;
    }

    @Override
    public TextContent mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    text = in.readString();
                    break;
                case 18:
                    atInfo = in.readString();
                    break;
                case 26:
                    extra = in.readString();
                    break;
                default:
                    // Unknown tags are skipped; parsing stops early only when the library returns
                    // false for an end-group tag.
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static TextContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TextContent(), data);
    }
}
