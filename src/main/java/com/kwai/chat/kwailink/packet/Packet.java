/*
 * Carries one request, response or push over the socket through writeTo and readFrom, and across
 * processes as a Parcelable; both encodings write the same six fields in the same order, but only
 * the socket form turns a null command, message or payload into an empty one.
 */
package com.kwai.chat.kwailink.packet;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One link packet: a command, its payload and, in a response, an error code and message. On the
 * socket each packet is one frame: an int length, then seqNo, appId, command, errorCode, errorMsg
 * and the payload (see writeTo).
 */
public class Packet implements Parcelable {
    /**
     * Set by the session just before a request is written; the reader matches incoming packets to
     * waiting requests by this number.
     */
    private long seqNo;
    private long appId;
    private String command = "";
    private int errorCode;
    private String errorMsg = "";
    private byte[] data;

    public Packet() {
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void writeTo(DataOutputStream out) throws IOException {
        // The whole frame is built in memory first so its byte count can be written ahead of it;
        // e.g. command "A", an empty message and a 3-byte payload give 8+8+3+4+2+4+3 = 32 bytes,
        // sent as the length 32 and then those 32 bytes.
        byte[] payload = data != null ? data : new byte[0];
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream(payload.length + 64);
        DataOutputStream frame = new DataOutputStream(bytes);
        frame.writeLong(seqNo);
        frame.writeLong(appId);
        // writeUTF prefixes a two-byte length, so a string whose encoding exceeds 65535 bytes
        // makes it throw UTFDataFormatException.
        frame.writeUTF(command != null ? command : "");
        frame.writeInt(errorCode);
        frame.writeUTF(errorMsg != null ? errorMsg : "");
        frame.writeInt(payload.length);
        frame.write(payload);
        out.writeInt(bytes.size());
        bytes.writeTo(out);
        // Flushed because the session's stream is buffered.
        out.flush();
    }

    public static Packet readFrom(DataInputStream in) throws IOException {
        // The length prefix is read and not checked; the fields that follow are parsed in
        // writeTo's order.
        in.readInt();
        Packet packet = new Packet();
        packet.seqNo = in.readLong();
        packet.appId = in.readLong();
        packet.command = in.readUTF();
        packet.errorCode = in.readInt();
        packet.errorMsg = in.readUTF();
        packet.data = new byte[in.readInt()];
        in.readFully(packet.data);
        return packet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(seqNo);
        dest.writeLong(appId);
        dest.writeString(command);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeByteArray(data);
    }

    public static final Creator<Packet> CREATOR = new Creator<Packet>() {
        @Override
        public Packet createFromParcel(Parcel in) {
            // Must read the fields in writeToParcel's order; a null payload stays null here,
            // unlike on the socket.
            Packet packet = new Packet();
            packet.seqNo = in.readLong();
            packet.appId = in.readLong();
            packet.command = in.readString();
            packet.errorCode = in.readInt();
            packet.errorMsg = in.readString();
            packet.data = in.createByteArray();
            return packet;
        }

        @Override
        public Packet[] newArray(int size) {
            return new Packet[size];
        }
    };
}
