/*
 * Mutable holder for one chat entry's fields, with accessors for the protected priority and
 * deleted flags.
 */
package com.kwai.chat.sdk.internal.data;

import com.kwai.chat.sdk.internal.model.ChatMessage;

public final class ChatEntry {
    public int type;
    public String target;
    public long seq;
    public int status;
    public int flags;
    protected int priority;
    protected boolean deleted;
    public ChatMessage seqRange;
    public int reminder;
    public int extra;

    /** Shifts one more flag bit into flags. */
    public final void setFlag(boolean on) {
        // With flags 1, setFlag(true) gives 3 and then setFlag(false) gives 6; bits pushed past 32
        // are lost.
        flags = (flags << 1) | (on ? 1 : 0);
    }

    public final boolean isDeleted() {
        return deleted;
    }
    public final void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }
}
