/*
 * Caches one conversation's messages and derives two views from them: a newest-first list that
 * stops at the first unexplained sequence gap, and a set of known sequence ranges used to explain
 * gaps. Messages live in messageMap, keyed by sender, target id and create time. insertMessages,
 * updateMessages and deleteMessages change the map and then call rebuildIndex once. Messages whose
 * type passes IntChecks.isHundred are not stored, but they contribute their conversation range.
 * Where locks are nested, messageMap is always taken before ranges.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.chat.sdk.internal.data.SyncResult;
import com.kwai.chat.sdk.internal.util.IntChecks;
import com.kwai.imsdk.internal.util.MessageSeqUtils;
import com.kwai.imsdk.message.BaseMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class MessageCache {

    /**
     * Guarded by its own monitor in every method here; a key collision replaces the older message.
     */
    final HashMap<String, BaseMessage> messageMap = new HashMap(32);

    /**
     * Guarded by its own monitor. Besides conversation ranges, it receives a one-seq range at the
     * create time of each message that is removed as a duplicate.
     */
    final SeqRangeSet ranges = new SeqRangeSet();

    /**
     * Orders by newest create time first, then higher seq id, then lower status; a null sorts
     * before any message, and two nulls compare equal.
     */
    private static final Comparator timeComparator = new Comparator() {
        @Override
        public final int compare(final Object o1, final Object o2) {
            BaseMessage mine = (BaseMessage) o1;
            BaseMessage mineMessage = (BaseMessage) o2;
            if (mine == null && mineMessage != null) {
                return -1;
            } else if (mine != null && mineMessage == null) {
                return 1;
            } else {
                if (mine != null || mineMessage != null) {
                    if (mine.getCreateTime() > mineMessage.getCreateTime()) {
                        return -1;
                    }

                    if (mine.getCreateTime() < mineMessage.getCreateTime()) {
                        return 1;
                    }

                    if (mine.getSeqId() > mineMessage.getSeqId()) {
                        return -1;
                    }

                    if (mine.getSeqId() < mineMessage.getSeqId()) {
                        return 1;
                    }

                    if (mine.getStatus() < mineMessage.getStatus()) {
                        return -1;
                    }

                    if (mine.getStatus() > mineMessage.getStatus()) {
                        return 1;
                    }
                }

                return 0;
            }
        }
    };

    /**
     * Uses the same order as timeComparator, with sort time as a tie-break between create time and
     * seq id.
     */
    private static final Comparator seqComparator = new Comparator() {
        @Override
        public final int compare(final Object o1, final Object o2) {
            BaseMessage mine = (BaseMessage) o1;
            BaseMessage mineMessage = (BaseMessage) o2;
            if (mine == null && mineMessage != null) {
                return -1;
            } else if (mine != null && mineMessage == null) {
                return 1;
            } else {
                if (mine != null || mineMessage != null) {
                    // Sorting writes to the messages: a zero sort time is filled in with the
                    // create time, and the cached objects keep that value afterwards.
                    if (mine.getSortTime() == 0L) {
                        mine.setSortTime(mine.getCreateTime());
                    }

                    if (mineMessage.getSortTime() == 0L) {
                        mineMessage.setSortTime(mineMessage.getCreateTime());
                    }

                    if (mine.getCreateTime() > mineMessage.getCreateTime()) {
                        return -1;
                    }

                    if (mine.getCreateTime() < mineMessage.getCreateTime()) {
                        return 1;
                    }

                    if (mine.getSortTime() > mineMessage.getSortTime()) {
                        return -1;
                    }

                    if (mine.getSortTime() < mineMessage.getSortTime()) {
                        return 1;
                    }

                    if (mine.getSeqId() > mineMessage.getSeqId()) {
                        return -1;
                    }

                    if (mine.getSeqId() < mineMessage.getSeqId()) {
                        return 1;
                    }

                    if (mine.getStatus() < mineMessage.getStatus()) {
                        return -1;
                    }

                    if (mine.getStatus() > mineMessage.getStatus()) {
                        return 1;
                    }
                }

                return 0;
            }
        }
    };

    /**
     * Replaced by a new list on each rebuild and set to null when the map is empty; it holds at
     * most one message per sender and target pair.
     */
    public volatile List<BaseMessage> sortedMessages;

    /**
     * Orders ranges by max seq descending, then min seq descending; addRange's merge pass relies
     * on this order.
     */
    private static final Comparator rangeComparator = new Comparator() {
        @Override
        public final int compare(final Object o1, final Object o2) {
            SeqRange mine = (SeqRange) o1;
            SeqRange mineRange = (SeqRange) o2;
            if (mine == null && mineRange != null) {
                return -1;
            } else if (mine != null && mineRange == null) {
                return 1;
            } else {
                if (mine != null || mineRange != null) {
                    if (mine.equals(mineRange)) {
                        return 0;
                    }

                    if (mine.getMaxSeq() > mineRange.getMaxSeq()) {
                        return -1;
                    }

                    if (mine.getMaxSeq() < mineRange.getMaxSeq()) {
                        return 1;
                    }

                    if (mine.getMinSeq() > mineRange.getMinSeq()) {
                        return -1;
                    }

                    if (mine.getMinSeq() < mineRange.getMinSeq()) {
                        return 1;
                    }
                }

                return 0;
            }
        }
    };

    /**
     * Holds the newest message for each sender and target pair, in timeComparator order, and is
     * rebuilt together with sortedMessages.
     */
    private volatile List<BaseMessage> dedupedMessages;

    /**
     * Set by rebuildIndex to the missing seqs between the last listed message and the first
     * uncovered one; rebuildIndex never clears it.
     */
    public volatile SeqRange gapRange = null;

    /**
     * Passed with maxSeq and syncCompleted to MessageSeqUtils.checkSeqRange after each non-empty
     * rebuild.
     */
    long minSeq = -1L;
    /**
     * Joins sender, target id and create time with no separator; cacheMessage and
     * removeCachedMessage use the result to find a message's slot in messageMap.
     */
    private static String buildKey(final BaseMessage message) {
        String key = "";
        if (message != null) {
            StringBuilder builder = new StringBuilder(48);

            builder.append(message.getSender()).append(message.getTargetId())
                .append(message.getCreateTime());
            key = builder.toString();
        }

        return key;
    }

    public volatile boolean syncCompleted = false;

    public volatile SyncResult syncResult;

    public long cursor = -1L;

    /**
     * Messages of the isHundred type only record their conversation range and, when cleanDup is
     * set, evict the stored message with the same key. All other messages are stored and replace
     * any message with the same key. notify triggers an immediate rebuild; the batch methods pass
     * false so they can rebuild once at the end.
     */
    final void cacheMessage(final BaseMessage message, final boolean notify,
                            final boolean cleanDup) {
        if (message != null) {
            if (IntChecks.isHundred(message.getType())) {
                if (message.getConversation() != null) {
                    synchronized (this.ranges) {
                        this.ranges.addRange(message.getConversation());
                    }

                    BaseMessage duplicate;
                    if (cleanDup) {
                        synchronized (this.messageMap) {
                            duplicate = this.messageMap.get(buildKey(message));
                        }
                        if (duplicate != null) {
                            this.removeCachedMessage(duplicate);
                        }
                    }
                }
            } else {
                synchronized (this.messageMap) {
                    this.messageMap.put(buildKey(message), message);
                }

                if (notify) {
                    this.rebuildIndex();
                }
            }
        }
    }

    /**
     * Removes every cached message equal to the given one, judged by equals rather than by key.
     * Each removed message's create time is then recorded as a one-seq range, so rebuildIndex
     * treats that spot as covered instead of as a gap. isHundred-type messages are ignored.
     */
    private void removeCachedMessage(final BaseMessage message) {
        if (message != null && !IntChecks.isHundred(message.getType())) {
            ArrayList<BaseMessage> dupList = new ArrayList<>();
            synchronized (this.messageMap) {
                ArrayList<BaseMessage> cachedList = new ArrayList<>(this.messageMap.values());

                int i = 0;
                int size = cachedList.size();

                for (int index = i; index < size; ++index) {
                    BaseMessage cachedMsg = cachedList.get(index);
                    if (message.equals(cachedMsg)) {
                        dupList.add(cachedMsg);
                    }
                }

                if (!dupList.isEmpty()) {
                    for (BaseMessage dupMsg : dupList) {
                        this.messageMap.remove(buildKey(dupMsg));
                    }
                }
            }

            synchronized (this.ranges) {
                if (!dupList.isEmpty()) {
                    for (BaseMessage rangeMsg : dupList) {
                        this.ranges.addRange(
                            new SeqRange(rangeMsg.getCreateTime(), rangeMsg.getCreateTime()));
                    }
                }

            }
        }
    }

    /**
     * Holds messageMap's lock for the whole rebuild, so writers wait until both views have been
     * replaced.
     */
    private void rebuildIndex() {
        synchronized (this.messageMap) {
            if (!this.messageMap.isEmpty()) {
                ArrayList<BaseMessage> cachedList = new ArrayList<>(this.messageMap.values());
                // Because the sort is newest first, the first message seen for each sender and
                // target pair is the one kept.
                Collections.sort(cachedList, timeComparator);
                this.dedupedMessages = new ArrayList(this.messageMap.size());
                HashSet<String> dupSet = new HashSet(this.messageMap.size());

                for (int i = 0; i < cachedList.size(); i++) {
                    BaseMessage cachedMsg = cachedList.get(i);
                    String key = cachedMsg.getSender() + cachedMsg.getTargetId();
                    if (!dupSet.contains(key)) {
                        this.dedupedMessages.add(cachedMsg);
                        dupSet.add(key);
                    }
                }

                dupSet.clear();
                this.sortedMessages = new ArrayList(cachedList.size());

                // Stops at the first seq gap that no known range covers.
                long lastSeq = -1L;
                // The walk goes newest first. For example, take create times 10, 9 and 5 from
                // different pairs, with no ranges: 10 is kept, and 9 is one below, so it is kept
                // too. The jump from 9 to 5 is 4 and containsSeq(5) is false, so gapRange becomes
                // 6 to 8 and the walk ends. Had a range covered 5, that message would be kept and
                // the walk would continue.
                for (int i = 0; i < cachedList.size(); i++) {
                    BaseMessage cachedMsg = cachedList.get(i);
                    String key = cachedMsg.getSender() + cachedMsg.getTargetId();
                    // A message with create time 0 and status 2 skips the gap test and does not
                    // move lastSeq.
                    if (cachedMsg.getCreateTime() != 0L || 2 != cachedMsg.getStatus()) {
                        if (lastSeq != -1L && lastSeq - cachedMsg.getCreateTime() > 1L) {
                            boolean covered;
                            synchronized (this.ranges) {
                                covered = this.ranges.containsSeq(cachedMsg.getCreateTime());
                            }
                            if (!covered) {
                                this.gapRange = new SeqRange(cachedMsg.getCreateTime() + 1L,
                                    lastSeq - 1L);
                                break;
                            }

                            if (!dupSet.contains(key)) {
                                this.sortedMessages.add(cachedMsg);
                                dupSet.add(key);
                            }

                            lastSeq = cachedMsg.getCreateTime();
                        } else {
                            if (!dupSet.contains(key)) {
                                this.sortedMessages.add(cachedMsg);
                                dupSet.add(key);
                            }

                            lastSeq = cachedMsg.getCreateTime();
                        }
                    } else if (!dupSet.contains(key)) {
                        this.sortedMessages.add(cachedMsg);
                        dupSet.add(key);
                    }
                }

                if (this.sortedMessages != null && this.sortedMessages.size() > 0) {
                    // Re-sorting by seqComparator can reorder messages that share a create time
                    // when their sort times differ.
                    Collections.sort(this.sortedMessages, seqComparator);
                    MessageSeqUtils
                        .checkSeqRange(this.minSeq, this.sortedMessages, this.maxSeq, this.syncCompleted);
                }
            } else {
                this.sortedMessages = null;
            }

        }
    }

    /**
     * The list must not be null. Each removal takes its own locks, and the index is rebuilt once
     * at the end.
     */
    public final void deleteMessages(final List<BaseMessage> messages) {
        if (!messages.isEmpty()) {
            for (int i = 0; i < messages.size(); ++i) {
                this.removeCachedMessage(messages.get(i));
            }

            this.rebuildIndex();
        }

    }

    /**
     * Skips messages whose status passes IntChecks.isMinusOne. cleanDup only has an effect for
     * isHundred-type messages; the others simply overwrite by key. A null list throws, unlike
     * insertMessages.
     */
    public final void updateMessages(final List<BaseMessage> messages) {
        if (!messages.isEmpty()) {
            for (int i = 0; i < messages.size(); ++i) {
                if (!IntChecks.isMinusOne(messages.get(i).getStatus())) {
                    this.cacheMessage(messages.get(i), false, true);
                }
            }

            this.rebuildIndex();
        }
    }

    /**
     * Works like updateMessages without duplicate eviction, and accepts a null list.
     */
    public final void insertMessages(final List<BaseMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            for (int i = 0; i < messages.size(); ++i) {
                if (!IntChecks.isMinusOne(messages.get(i).getStatus())) {
                    this.cacheMessage(messages.get(i), false, false);
                }
            }

            this.rebuildIndex();
        }

    }


    public long maxSeq = -1L;

    /**
     * Known seq ranges, kept disjoint and ordered by max seq descending after every merge.
     */
    static final class SeqRangeSet {
        List<SeqRange> ranges = new ArrayList();

        /**
         * Null or invalid ranges are ignored. Otherwise the new range is appended and the list
         * sorted. One pass then merges each range whose max reaches the current run's min; the
         * run's max never needs widening, because it came from the highest max.
         */
        public final void addRange(final SeqRange range) {
            if (range != null && range.isValid()) {
                if (this.ranges.isEmpty()) {
                    this.ranges.add(range);
                } else {
                    this.ranges.add(range);
                    Collections.sort(this.ranges, MessageCache.rangeComparator);
                    List<SeqRange> tempList = new ArrayList();
                    long minSeq = ((SeqRange) this.ranges.get(0)).getMinSeq();
                    long maxSeq = ((SeqRange) this.ranges.get(0)).getMaxSeq();

                    // For example, [5,9], [3,6] and [1,2]: 6 reaches 5, so the run becomes [3,9].
                    // 2 is below 3, so [3,9] is emitted and [1,2] starts a new run, giving [3,9]
                    // and [1,2]. Touching ends such as [5,9] and [1,4] stay separate.
                    for (int i = 0; i < this.ranges.size(); i++) {
                        if (((SeqRange) this.ranges.get(i)).getMaxSeq() >= minSeq) {
                            minSeq = Math.min(minSeq, ((SeqRange) this.ranges.get(i)).getMinSeq());
                        } else {
                            tempList.add(new SeqRange(minSeq, maxSeq));
                            minSeq = ((SeqRange) this.ranges.get(i)).getMinSeq();
                            maxSeq = ((SeqRange) this.ranges.get(i)).getMaxSeq();
                        }
                    }

                    tempList.add(new SeqRange(minSeq, maxSeq));
                    this.ranges = tempList;
                }
            }
        }

        /**
         * Tests each range widened by one on both sides, except that a range starting at 0 or
         * below is not widened downward; for example, [5,9] covers 4 to 10. Returns false when
         * there are no ranges.
         */
        public final boolean containsSeq(final long seq) {
            boolean result = false;
            if (this.ranges != null && !this.ranges.isEmpty()) {
                for (int i = 0; i < this.ranges.size(); ++i) {
                    SeqRange range = this.ranges.get(i);
                    long start = range.getMinSeq();
                    long end = range.getMaxSeq();
                    // A seq right next to either end of a range also counts as covered.
                    if (start > 0L) {
                        if (seq >= start - 1L && seq <= end + 1L) {
                            return true;
                        }
                    } else if (seq >= start && seq <= end + 1L) {
                        return true;
                    }
                }

                return result;
            } else {
                return false;
            }
        }
    }
}
