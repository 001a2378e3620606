/*
 * Serializes and parses device statistics in three layers. StatPackage holds at most one
 * DeviceStatEvent as field 1. DeviceStatEvent holds device, battery, memory, disk and identifier
 * readings plus a PermissionStatus and a list of PermissionEntry records. Each class writes only
 * non-default fields and counts the same fields in computeSerializedSize, and each mergeFrom reads
 * tags back into fields, skipping unknown ones. The repeated fields deviceIds and permissions grow
 * through a small append helper, one array copy per record.
 */
package com.kuaishou.protobuf.log.stat.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Device statistics that Kanas logs (DeviceInfoTask): a StatPackage inside a logged event.
 * Javanano messages with the fields in use.
 */
public interface ClientStat {

    /**
     * Its serialized form is empty when deviceStatEvent is null, and otherwise a single field-1
     * record.
     */
    final class StatPackage extends MessageNano {
        public DeviceStatEvent deviceStatEvent;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (deviceStatEvent != null) out.writeMessage(1, deviceStatEvent);
        }

        @Override
        protected int computeSerializedSize() {
            // Uses the same null test as writeTo; computeMessageSize includes the tag, the length
            // prefix and the child's own size.
            return deviceStatEvent == null ? 0 : CodedOutputByteBufferNano.computeMessageSize(1, deviceStatEvent);
        }

        @Override
        public StatPackage mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) return this;
                // Tag 10 is field 1, length-delimited; an existing deviceStatEvent is merged into,
                // not replaced.
                if (tag == 10) {
                    if (deviceStatEvent == null) deviceStatEvent = new DeviceStatEvent();
                    in.readMessage(deviceStatEvent);
                } else if (!WireFormatNano.parseUnknownField(in, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Fields 1 to 25 follow declaration order. The string fields must be non-null because the
     * writers call isEmpty on them, and the two array fields are iterated directly.
     */
    final class DeviceStatEvent extends MessageNano {
        public String osVersion = "";
        public String model = "";
        public int densityDpi;
        public int screenWidth;
        public int screenHeight;
        public int batteryLevel;
        public int batteryTemperature;
        public boolean charging;
        public String shuzilmId = "";
        public String umid = "";
        public String androidId = "";
        public int totalMemoryMb;
        public int cpuCount;
        public double availableMemoryPercent;
        public float cpuUsage;
        public float volume;
        public float screenBrightness;
        public boolean wiredHeadsetOn;
        public int totalDiskMb;
        public int availableDiskMb;
        public int appDiskUsageMb;
        public String imsi = "";
        /**
         * Starts as the library's shared empty array. append always returns a fresh copy, so the
         * shared array itself is never written to.
         */
        public String[] deviceIds = WireFormatNano.EMPTY_STRING_ARRAY;
        public PermissionStatus permissionStatus;
        public PermissionEntry[] permissions = new PermissionEntry[0];

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (!osVersion.isEmpty()) out.writeString(1, osVersion);
            if (!model.isEmpty()) out.writeString(2, model);
            if (densityDpi != 0) out.writeInt32(3, densityDpi);
            if (screenWidth != 0) out.writeInt32(4, screenWidth);
            if (screenHeight != 0) out.writeInt32(5, screenHeight);
            if (batteryLevel != 0) out.writeInt32(6, batteryLevel);
            if (batteryTemperature != 0) out.writeInt32(7, batteryTemperature);
            if (charging) out.writeBool(8, charging);
            if (!shuzilmId.isEmpty()) out.writeString(9, shuzilmId);
            if (!umid.isEmpty()) out.writeString(10, umid);
            if (!androidId.isEmpty()) out.writeString(11, androidId);
            if (totalMemoryMb != 0) out.writeInt32(12, totalMemoryMb);
            if (cpuCount != 0) out.writeInt32(13, cpuCount);
            // Floating values are skipped when they compare equal to zero. Since -0.0 == 0 is
            // true, a negative zero is also left out and decodes as positive zero.
            if (availableMemoryPercent != 0) out.writeDouble(14, availableMemoryPercent);
            if (cpuUsage != 0) out.writeFloat(15, cpuUsage);
            if (volume != 0) out.writeFloat(16, volume);
            if (screenBrightness != 0) out.writeFloat(17, screenBrightness);
            if (wiredHeadsetOn) out.writeBool(18, wiredHeadsetOn);
            if (totalDiskMb != 0) out.writeInt32(19, totalDiskMb);
            if (availableDiskMb != 0) out.writeInt32(20, availableDiskMb);
            if (appDiskUsageMb != 0) out.writeInt32(21, appDiskUsageMb);
            if (!imsi.isEmpty()) out.writeString(22, imsi);
            // Each string becomes its own field-23 record, so two ids produce two tag-186 records
            // in array order.
            for (String v : deviceIds) out.writeString(23, v);
            if (permissionStatus != null) out.writeMessage(24, permissionStatus);
            // Each entry is a separate field-25 record, length-prefixed with that entry's own
            // size.
            for (PermissionEntry v : permissions) out.writeMessage(25, v);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (!osVersion.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, osVersion);
            if (!model.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, model);
            if (densityDpi != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, densityDpi);
            if (screenWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, screenWidth);
            if (screenHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, screenHeight);
            if (batteryLevel != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, batteryLevel);
            if (batteryTemperature != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, batteryTemperature);
            if (charging) size += CodedOutputByteBufferNano.computeBoolSize(8, charging);
            if (!shuzilmId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(9, shuzilmId);
            if (!umid.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(10, umid);
            if (!androidId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(11, androidId);
            if (totalMemoryMb != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, totalMemoryMb);
            if (cpuCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, cpuCount);
            // double and float are fixed width. Fields 14 and 15 have one-byte tags, giving 1 + 8
            // = 9 bytes for the double and 1 + 4 = 5 for cpuUsage. Fields 16 and 17 need two-byte
            // tags, so volume and screenBrightness add 6 each.
            if (availableMemoryPercent != 0) size += CodedOutputByteBufferNano.computeDoubleSize(14, availableMemoryPercent);
            if (cpuUsage != 0) size += CodedOutputByteBufferNano.computeFloatSize(15, cpuUsage);
            if (volume != 0) size += CodedOutputByteBufferNano.computeFloatSize(16, volume);
            if (screenBrightness != 0) size += CodedOutputByteBufferNano.computeFloatSize(17, screenBrightness);
            if (wiredHeadsetOn) size += CodedOutputByteBufferNano.computeBoolSize(18, wiredHeadsetOn);
            if (totalDiskMb != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, totalDiskMb);
            if (availableDiskMb != 0) size += CodedOutputByteBufferNano.computeInt32Size(20, availableDiskMb);
            if (appDiskUsageMb != 0) size += CodedOutputByteBufferNano.computeInt32Size(21, appDiskUsageMb);
            if (!imsi.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(22, imsi);
            for (String v : deviceIds) size += CodedOutputByteBufferNano.computeStringSize(23, v);
            if (permissionStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(24, permissionStatus);
            for (PermissionEntry v : permissions) size += CodedOutputByteBufferNano.computeMessageSize(25, v);
            return size;
        }

        @Override
        public DeviceStatEvent mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                // Fixed-width fields carry wire type 1 or 5: 113 is field 14 as 64-bit (112 + 1),
                // 125 is field 15 as 32-bit (120 + 5), and 133 and 141 are fields 16 and 17
                // likewise. From field 16 on, each tag takes two bytes.
                switch (tag) {
                    case 0: return this;
                    case 10: osVersion = in.readString(); break;
                    case 18: model = in.readString(); break;
                    case 24: densityDpi = in.readInt32(); break;
                    case 32: screenWidth = in.readInt32(); break;
                    case 40: screenHeight = in.readInt32(); break;
                    case 48: batteryLevel = in.readInt32(); break;
                    case 56: batteryTemperature = in.readInt32(); break;
                    case 64: charging = in.readBool(); break;
                    case 74: shuzilmId = in.readString(); break;
                    case 82: umid = in.readString(); break;
                    case 90: androidId = in.readString(); break;
                    case 96: totalMemoryMb = in.readInt32(); break;
                    case 104: cpuCount = in.readInt32(); break;
                    case 113: availableMemoryPercent = in.readDouble(); break;
                    case 125: cpuUsage = in.readFloat(); break;
                    case 133: volume = in.readFloat(); break;
                    case 141: screenBrightness = in.readFloat(); break;
                    case 144: wiredHeadsetOn = in.readBool(); break;
                    case 152: totalDiskMb = in.readInt32(); break;
                    case 160: availableDiskMb = in.readInt32(); break;
                    case 168: appDiskUsageMb = in.readInt32(); break;
                    case 178: imsi = in.readString(); break;
                    // Appends each id in wire order, so the array keeps the order the writer used.
                    case 186: deviceIds = append(deviceIds, in.readString()); break;
                    // An existing permissionStatus is merged into rather than replaced.
                    case 194: if (permissionStatus == null) permissionStatus = new PermissionStatus(); in.readMessage(permissionStatus); break;
                    // Each tag-202 record (field 25, 200 + 2) is read into a fresh entry before
                    // appending, so a read that throws leaves permissions without a partial entry.
                    case 202: { PermissionEntry v = new PermissionEntry(); in.readMessage(v); permissions = append(permissions, v); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }

        /**
         * Returns a new array one slot longer with value in the last slot, leaving the input
         * unchanged; appending b to [a] gives [a, b].
         */
        private static <T> T[] append(T[] array, T value) {
            T[] result = Arrays.copyOf(array, array.length + 1);
            result[array.length] = value;
            return result;
        }
    }

    /** Status: 3 granted, 2 denied. */
    final class PermissionEntry extends MessageNano {
        /**
         * Must be non-null, since both writers call isEmpty on it; an empty name is not written.
         */
        public String name = "";
        public int status;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (!name.isEmpty()) out.writeString(1, name);
            if (status != 0) out.writeInt32(2, status);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the two optional parts. An entry with an empty name and status 0 counts as zero
            // bytes, yet its parent still writes it as an empty field-25 record.
            return (name.isEmpty() ? 0 : CodedOutputByteBufferNano.computeStringSize(1, name))
                    + (status == 0 ? 0 : CodedOutputByteBufferNano.computeInt32Size(2, status));
        }

        @Override
        public PermissionEntry mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) return this;
                // Tag 10 is field 1, a string, and 16 is field 2, a varint. Anything else is
                // skipped, and a false result from the skip ends the parse.
                if (tag == 10) name = in.readString();
                else if (tag == 16) status = in.readInt32();
                else if (!WireFormatNano.parseUnknownField(in, tag)) return this;
            }
        }
    }

    /** Notification: 3 enabled, 2 disabled, 0 not checked. */
    final class PermissionStatus extends MessageNano {
        /**
         * Zero is not written, so a message holding only the default encodes to zero bytes.
         */
        public int notification;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (notification != 0) out.writeInt32(1, notification);
        }

        @Override
        protected int computeSerializedSize() {
            return notification == 0 ? 0 : CodedOutputByteBufferNano.computeInt32Size(1, notification);
        }

        @Override
        public PermissionStatus mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                if (tag == 0) return this;
                // Tag 8 is field 1 as a varint, and a repeated record overwrites the earlier
                // value.
                if (tag == 8) notification = in.readInt32();
                else if (!WireFormatNano.parseUnknownField(in, tag)) return this;
            }
        }
    }
}
