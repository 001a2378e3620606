/*
 * Protocol buffer nano message classes for assets, tracks, rectangles and time ranges, each with
 * public fields, writeTo, computeSerializedSize and mergeFrom. AssetInfo holds a repeated list of
 * TrackInfo, and TrackInfo nests TimeRange and Rect2 messages. Fields equal to their default
 * (zero, empty string, null) are skipped when writing, so they read back as defaults.
 * computeSerializedSize must add exactly the fields that writeTo writes, and mergeFrom must
 * recognise the same field numbers, or lengths and parsing fall out of step. mergeFrom reads until
 * tag 0, overwriting scalar fields and merging into nested messages that already exist.
 */
package com.kwai.video.editorsdk2.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface EditorMessages {

    /**
     * One media track: its size, type string, trim, clip and source ranges, duration, rotation,
     * crop, layer and index, stored as fields 1 to 11.
     */
    public static final class TrackInfo extends MessageNano {
        public int width = 0;
        public int height = 0;
        public String type = "";
        public TimeRange trimRange = null;
        public TimeRange clipRange = null;
        public long durationUs = 0;
        public int rotation = 0;
        public TimeRange sourceRange = null;
        public Rect2 crop = null;
        public int layer = 0;
        public int index = 0;

        /**
         * A shared zero-length array, created lazily once, so every empty tracks field can point
         * at the same instance.
         */
        private static volatile TrackInfo[] cachedEmpty;

        /**
         * Uses double-checked locking on the nano library's lazy-init lock. The volatile field
         * makes the published array visible to every thread.
         */
        public static TrackInfo[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new TrackInfo[0];
                    }
                }
            }
            return cachedEmpty;
        }

        /**
         * -1 marks the cached serialized size as not yet computed.
         */
        public TrackInfo() {
            this.cachedSize = -1;
        }

        /**
         * Writes each non-default field in field-number order, then calls the superclass writer.
         */
        public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.width != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.width);
            }
            if (this.height != 0) {
                codedOutputByteBufferNano.writeInt32(2, this.height);
            }
            if (!this.type.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.type);
            }
            if (this.trimRange != null) {
                // A nested message is written length-prefixed whenever it is non-null, even if all
                // of its own fields are default.
                codedOutputByteBufferNano.writeMessage(4, this.trimRange);
            }
            if (this.clipRange != null) {
                codedOutputByteBufferNano.writeMessage(5, this.clipRange);
            }
            if (this.durationUs != 0) {
                codedOutputByteBufferNano.writeInt64(6, this.durationUs);
            }
            if (this.rotation != 0) {
                codedOutputByteBufferNano.writeInt32(7, this.rotation);
            }
            if (this.sourceRange != null) {
                codedOutputByteBufferNano.writeMessage(8, this.sourceRange);
            }
            if (this.crop != null) {
                codedOutputByteBufferNano.writeMessage(9, this.crop);
            }
            if (this.layer != 0) {
                codedOutputByteBufferNano.writeInt32(10, this.layer);
            }
            if (this.index != 0) {
                codedOutputByteBufferNano.writeInt32(11, this.index);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Must sum the same fields, with the same numbers, as writeTo, because an enclosing
         * message takes its length prefix from this total.
         */
        protected final int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.width != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
            }
            if (this.height != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.height);
            }
            if (!this.type.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.type);
            }
            if (this.trimRange != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, this.trimRange);
            }
            if (this.clipRange != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, this.clipRange);
            }
            if (this.durationUs != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, this.durationUs);
            }
            if (this.rotation != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.rotation);
            }
            if (this.sourceRange != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, this.sourceRange);
            }
            if (this.crop != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, this.crop);
            }
            if (this.layer != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(10, this.layer);
            }
            if (this.index != 0) {
                // Returning early on the last field gives the same total as adding the size and
                // falling through.
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(11, this.index);
            }
            return computeSerializedSize;
        }

        /**
         * Each tag is (field number << 3) | wire type. For example, 8 is field 1 as a varint, 26
         * is field 3 length-delimited, and 34 is field 4 length-delimited. A repeated scalar field
         * keeps the last value read.
         */
        public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    // Tag 0 means the input is exhausted; breaking out of the switch reaches the
                    // return.
                    case 0:
                        break;
                    case 8:
                        this.width = codedInputByteBufferNano.readInt32();
                        continue;
                    case 16:
                        this.height = codedInputByteBufferNano.readInt32();
                        continue;
                    case 26:
                        this.type = codedInputByteBufferNano.readString();
                        continue;
                    case 34:
                        // A nested message is created only when absent, so a second occurrence
                        // merges into the first instead of replacing it.
                        if (this.trimRange == null) {
                            this.trimRange = new TimeRange();
                        }
                        codedInputByteBufferNano.readMessage(this.trimRange);
                        continue;
                    case 42:
                        if (this.clipRange == null) {
                            this.clipRange = new TimeRange();
                        }
                        codedInputByteBufferNano.readMessage(this.clipRange);
                        continue;
                    case 48:
                        this.durationUs = codedInputByteBufferNano.readInt64();
                        continue;
                    case 56:
                        this.rotation = codedInputByteBufferNano.readInt32();
                        continue;
                    case 66:
                        if (this.sourceRange == null) {
                            this.sourceRange = new TimeRange();
                        }
                        codedInputByteBufferNano.readMessage(this.sourceRange);
                        continue;
                    case 74:
                        if (this.crop == null) {
                            this.crop = new Rect2();
                        }
                        codedInputByteBufferNano.readMessage(this.crop);
                        continue;
                    case 80:
                        this.layer = codedInputByteBufferNano.readInt32();
                        continue;
                    case 88:
                        this.index = codedInputByteBufferNano.readInt32();
                        continue;
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group
                    // tag, which also ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }
    }

    /**
     * An opened asset: its path, name, kind and status, its tracks as repeated field 5, a double
     * duration, alignment and offset.
     */
    public static final class AssetInfo extends MessageNano {
        public String path = "";
        public String name = "";
        public int kind = 0;
        public int status = 0;
        /**
         * Starts as the shared empty array rather than null.
         */
        public TrackInfo[] tracks = TrackInfo.emptyArray();
        public double duration = 0.0d;
        public int alignment = 0;
        public int offset = 0;

        public AssetInfo() {
            this.cachedSize = -1;
        }

        public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.path.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.path);
            }
            if (!this.name.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.name);
            }
            if (this.kind != 0) {
                codedOutputByteBufferNano.writeInt32(3, this.kind);
            }
            if (this.status != 0) {
                codedOutputByteBufferNano.writeInt32(4, this.status);
            }
            // Each non-null element is written as its own field-5 entry. Null slots are skipped
            // both here and in the size count.
            if (this.tracks != null && this.tracks.length > 0) {
                for (int i = 0; i < this.tracks.length; i++) {
                    TrackInfo trackInfo = this.tracks[i];
                    if (trackInfo != null) {
                        codedOutputByteBufferNano.writeMessage(5, trackInfo);
                    }
                }
            }
            // Comparing raw bits means -0.0 and NaN differ from 0.0 and are written, while +0.0 is
            // left out.
            if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0.0d)) {
                codedOutputByteBufferNano.writeDouble(6, this.duration);
            }
            if (this.alignment != 0) {
                codedOutputByteBufferNano.writeInt32(7, this.alignment);
            }
            if (this.offset != 0) {
                codedOutputByteBufferNano.writeInt32(8, this.offset);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Must mirror writeTo field for field, including skipping null track slots, so the total
         * matches the written bytes.
         */
        protected final int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.path.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.path);
            }
            if (!this.name.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.kind != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.kind);
            }
            if (this.status != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (this.tracks != null && this.tracks.length > 0) {
                int i = computeSerializedSize;
                for (int i2 = 0; i2 < this.tracks.length; i2++) {
                    TrackInfo trackInfo = this.tracks[i2];
                    if (trackInfo != null) {
                        i += CodedOutputByteBufferNano.computeMessageSize(5, trackInfo);
                    }
                }
                computeSerializedSize = i;
            }
            if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0.0d)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeDoubleSize(6, this.duration);
            }
            if (this.alignment != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.alignment);
            }
            if (this.offset != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(8, this.offset);
            }
            return computeSerializedSize;
        }

        /**
         * Uses the same tag scheme as TrackInfo. Tag 49 is field 6 as a fixed 64-bit value, which
         * holds the double.
         */
        public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        break;
                    case 10:
                        this.path = codedInputByteBufferNano.readString();
                        continue;
                    case 18:
                        this.name = codedInputByteBufferNano.readString();
                        continue;
                    case 24:
                        this.kind = codedInputByteBufferNano.readInt32();
                        continue;
                    case 32:
                        this.status = codedInputByteBufferNano.readInt32();
                        continue;
                    case 42:
                        // Counts this tag-42 entry and the consecutive ones after it without
                        // consuming them, so the array can be sized once.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 42);
                        int length = this.tracks == null ? 0 : this.tracks.length;
                        // New entries are appended after any tracks already held. For example, 1
                        // existing track plus 2 parsed gives an array of 3, with the old track at
                        // index 0.
                        TrackInfo[] trackInfoArr = new TrackInfo[(repeatedFieldArrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(this.tracks, 0, trackInfoArr, 0, length);
                        }
                        while (true) {
                            int i = length;
                            // Every entry except the last reads the following tag to step past the
                            // next 42. The last entry leaves the next tag for the outer loop's
                            // readTag.
                            if (i < trackInfoArr.length - 1) {
                                trackInfoArr[i] = new TrackInfo();
                                codedInputByteBufferNano.readMessage(trackInfoArr[i]);
                                codedInputByteBufferNano.readTag();
                                length = i + 1;
                            } else {
                                trackInfoArr[i] = new TrackInfo();
                                codedInputByteBufferNano.readMessage(trackInfoArr[i]);
                                this.tracks = trackInfoArr;
                                break;
                            }
                        }
                        continue;
                    case 49:
                        this.duration = codedInputByteBufferNano.readDouble();
                        continue;
                    case 56:
                        this.alignment = codedInputByteBufferNano.readInt32();
                        continue;
                    case 64:
                        this.offset = codedInputByteBufferNano.readInt32();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }
    }

    /**
     * An integer rectangle given by x, y, width and height as fields 1 to 4, all int32 and each
     * omitted when zero.
     */
    public static final class Rect2 extends MessageNano {
        public int x = 0;
        public int y = 0;
        public int width = 0;
        public int height = 0;

        public Rect2() {
            this.cachedSize = -1;
        }

        public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.x != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.x);
            }
            if (this.y != 0) {
                codedOutputByteBufferNano.writeInt32(2, this.y);
            }
            if (this.width != 0) {
                codedOutputByteBufferNano.writeInt32(3, this.width);
            }
            if (this.height != 0) {
                codedOutputByteBufferNano.writeInt32(4, this.height);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Must count the same fields as writeTo, since TrackInfo uses this total for the crop's
         * length prefix.
         */
        protected final int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.x != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.x);
            }
            if (this.y != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.y);
            }
            if (this.width != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
            }
            if (this.height != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, this.height);
            }
            return computeSerializedSize;
        }

        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4 as varints. A repeated tag overwrites the
         * earlier value.
         */
        public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        break;
                    case 8:
                        this.x = codedInputByteBufferNano.readInt32();
                        continue;
                    case 16:
                        this.y = codedInputByteBufferNano.readInt32();
                        continue;
                    case 24:
                        this.width = codedInputByteBufferNano.readInt32();
                        continue;
                    case 32:
                        this.height = codedInputByteBufferNano.readInt32();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }
    }

    /**
     * A pair of int64 bounds, start and end, as fields 1 and 2. A range with both bounds zero has
     * no bytes of its own, though a non-null nested range is still written with length 0.
     */
    public static final class TimeRange extends MessageNano {
        public long start = 0;
        public long end = 0;

        public TimeRange() {
            this.cachedSize = -1;
        }

        public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.start != 0) {
                codedOutputByteBufferNano.writeInt64(1, this.start);
            }
            if (this.end != 0) {
                codedOutputByteBufferNano.writeInt64(2, this.end);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        protected final int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.start != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.start);
            }
            if (this.end != 0) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, this.end);
            }
            return computeSerializedSize;
        }

        /**
         * Tags 8 and 16 read start and end, and a repeated tag overwrites the earlier value.
         */
        public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        break;
                    case 8:
                        this.start = codedInputByteBufferNano.readInt64();
                        continue;
                    case 16:
                        this.end = codedInputByteBufferNano.readInt64();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }
    }
}
