/*
 * Serializes and parses one installed application's details: two names, a version code and name,
 * and whether it is a system app and whether it is running. The interface holds only this nested
 * message class. writeTo and computeSerializedSize skip empty strings, zero and false under the
 * same tests, and mergeFrom reads fields 1 to 6 back by tag.
 */
package com.kuaishou.protobuf.log.app;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * An installed app as the event log describes it (AppListUtils). Javanano message.
 */
public interface ClientApp {

    /**
     * Fields are numbered 1 to 6 in declaration order. The string fields must be non-null because
     * both writers call isEmpty on them.
     */
    final class AppInfo extends MessageNano {
        public String appName = "";
        public String packageName = "";
        public int versionCode;
        public String versionName = "";
        public boolean systemApp;
        public boolean running;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (!appName.isEmpty()) out.writeString(1, appName);
            if (!packageName.isEmpty()) out.writeString(2, packageName);
            if (versionCode != 0) out.writeInt32(3, versionCode);
            if (!versionName.isEmpty()) out.writeString(4, versionName);
            // Booleans are written only when true, so false and absent decode the same.
            if (systemApp) out.writeBool(5, systemApp);
            if (running) out.writeBool(6, running);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (!appName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, appName);
            if (!packageName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, packageName);
            if (versionCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, versionCode);
            if (!versionName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, versionName);
            if (systemApp) size += CodedOutputByteBufferNano.computeBoolSize(5, systemApp);
            if (running) size += CodedOutputByteBufferNano.computeBoolSize(6, running);
            return size;
        }

        @Override
        public AppInfo mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                // Each case is field × 8 plus the wire type: 10, 18 and 34 are strings (wire type
                // 2) for fields 1, 2 and 4, and 24, 40 and 48 are varints for fields 3, 5 and 6.
                switch (tag) {
                    case 0: return this;
                    case 10: appName = in.readString(); break;
                    case 18: packageName = in.readString(); break;
                    case 24: versionCode = in.readInt32(); break;
                    case 34: versionName = in.readString(); break;
                    case 40: systemApp = in.readBool(); break;
                    case 48: running = in.readBool(); break;
                    default:
                        // Unknown fields are skipped; a false result, for an end-group tag, ends
                        // the parse.
                        if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }
}
