/*
 * Encodes an image message's URI, pixel width and height, and a local path as protobuf fields 1 to
 * 4. Strings default to empty and, like zero numbers, are left out when writing and when sizing,
 * so an untouched instance serializes to zero bytes. mergeFrom overwrites each field it meets and
 * skips unknown ones.
 */
package com.kuaishou.protobuf.im.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The content of an image message. */
public final class ImageContent extends MessageNano {
    /**
     * Must not be null, since writeTo and computeSerializedSize call equals on it.
     */
    public String uri = "";
    public int width;
    public int height;
    public String originalPath = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (!uri.equals("")) out.writeString(1, uri);
        if (width != 0) out.writeInt32(2, width);
        if (height != 0) out.writeInt32(3, height);
        if (!originalPath.equals("")) out.writeString(4, originalPath);
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // computeStringSize counts the tag, the varint length prefix and the UTF-8 bytes.
        if (!uri.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, uri);
        if (width != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, width);
        if (height != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, height);
        if (!originalPath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, originalPath);
        return size;
    }

    @Override
    public ImageContent mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 × 8 plus wire type 2 (length-delimited), which strings use;
                // likewise 34 is field 4 × 8 + 2.
                case 10:
                    uri = in.readString();
                    break;
                // Width and height are varints with wire type 0, hence tags 16 and 24.
                case 16:
                    width = in.readInt32();
                    break;
                case 24:
                    height = in.readInt32();
                    break;
                case 34:
                    originalPath = in.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ImageContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImageContent(), data);
    }
}
