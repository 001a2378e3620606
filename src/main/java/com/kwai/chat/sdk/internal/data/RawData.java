/*
 * Plain carrier pairing a type and a sender string with a raw byte payload.
 */
package com.kwai.chat.sdk.internal.data;

public final class RawData {
    public int type;

    public String from;

    public byte[] data;

    public RawData(int type, String from, byte[] data) {
        this.type = type;
        this.from = from;
        this.data = data;
    }
}
