/*
 * Holds push flag bits read once from preferences at construction, keeping that loaded value in
 * savedFlags while flags is edited in memory; nothing here writes flags back.
 */
package com.kuaishou.athena.push;

import com.kuaishou.athena.AppPreferences;

public final class PushFlags {
    public int flags;
    public int savedFlags;

    public PushFlags() {
        int pushFlag = AppPreferences.getPushFlag();
        this.flags = pushFlag;
        this.savedFlags = pushFlag;
    }

    public final boolean isEnabled() {
        // Equivalent to isBitClear(0).
        return (this.flags & 1) == 0;
    }

    public final boolean isBitClear(int i) {
        return (this.flags & (1 << i)) == 0;
    }

    // A cleared bit means the flag at that position is on.
    public final void setFlag(int i, boolean z) {
        if (z) {
            this.flags &= ~(1 << i);
        } else {
            this.flags |= 1 << i;
        }
    }
}
