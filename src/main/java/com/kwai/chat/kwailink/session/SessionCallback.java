package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.packet.Packet;

/** The answer to one request of the session: the response, or a failure code. */
public interface SessionCallback {
    void onResponse(Packet response);

    void onFailed(int code, Packet response);
}
