/*
 * Serializes and parses a batch of LogEvent messages as repeated field 1, one length-delimited
 * record per event. writeTo and computeSerializedSize loop over the same array. mergeFrom appends
 * each tag-10 record in wire order, so a write followed by a parse yields the events in the same
 * order.
 */
package com.kuaishou.protobuf.log.report;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.EventProto;

import java.io.IOException;
import java.util.Arrays;

/**
 * The body of a log upload (LogUploader): a batch of stored events. Javanano message.
 */
public interface ClientLog {

    final class BatchReport extends MessageNano {
        /**
         * Starts as an empty array, and an empty batch serializes to zero bytes.
         */
        public EventProto.LogEvent[] event = new EventProto.LogEvent[0];

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            for (EventProto.LogEvent e : event) out.writeMessage(1, e);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            for (EventProto.LogEvent e : event) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }

        @Override
        public BatchReport mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                // Tag 0 means the input ended.
                if (tag == 0) return this;
                if (tag == 10) {
                    EventProto.LogEvent e = new EventProto.LogEvent();
                    in.readMessage(e);
                    // Grows by one copy per event, keeping earlier events first and the order on
                    // the wire.
                    event = Arrays.copyOf(event, event.length + 1);
                    event[event.length - 1] = e;
                } else if (!WireFormatNano.parseUnknownField(in, tag)) {
                    return this;
                }
            }
        }
    }
}
