package com.kwai.chat.sdk.internal.event;

import android.util.Pair;

import com.kwai.chat.sdk.internal.data.ChatEntry;

import java.util.HashMap;
import java.util.Map;

/** The sessions of one category as the server lists them, to be saved as conversations. */
public final class SetSessionDataEvent {
    public final HashMap<Pair<Integer, String>, ChatEntry> sessionDataMap;
    public final boolean startMode;
    public final int category;

    public SetSessionDataEvent(Map<Pair<Integer, String>, ChatEntry> sessions, boolean startMode, int category) {
        this.sessionDataMap = new HashMap<>(sessions);
        this.startMode = startMode;
        this.category = category;
    }
}
