/*
 * Compares cached messages with a known range and only writes a debug line when they fall short;
 * nothing is changed.
 */
package com.kwai.imsdk.internal.util;

import com.kwai.chat.tracer.KwaiLog;
import com.kwai.imsdk.message.BaseMessage;

import java.util.List;

public final class MessageSeqUtils {
    /** Logs when the cached messages (newest first) don't reach the known seq range. */
    public static void checkSeqRange(long minSeq, List<BaseMessage> messages, long maxSeq, boolean syncCompleted) {
        // messages must hold at least one element, newest first; an empty list throws here.
        long newest = messages.get(0).getCreateTime();
        long oldest = messages.get(messages.size() - 1).getCreateTime();
        // A bound of 0 or less is skipped; the lower bound counts only once syncCompleted is true.
        if ((maxSeq > 0 && newest < maxSeq) || (minSeq > 0 && oldest > minSeq && syncCompleted)) {
            KwaiLog.debug("MessageSeqUtils", "cached seqs " + oldest + ".." + newest + " miss " + minSeq + ".." + maxSeq);
        }
    }
}
