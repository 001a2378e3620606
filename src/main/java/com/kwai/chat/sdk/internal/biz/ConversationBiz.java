/*
 * Static helpers over the ConversationDao singleton that update, delete and read conversation
 * rows. Rows are picked by target and targetType, or filtered by categoryId, priority and
 * updatedTime. Every method fetches the DAO on each call and builds a selection string, using
 * either ? arguments or values escaped with DatabaseUtils.sqlEscapeString. The DAO work sits in
 * try blocks that log the failure and fall back to false, null or no action instead of throwing.
 * getRecentByCategory chains into the private time-range query when a full batch shares one
 * timestamp.
 */
package com.kwai.chat.sdk.internal.biz;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Pair;

import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.chat.sdk.internal.util.IntChecks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConversationBiz {

    /**
     * Overwrites the stored row matching the conversation's targetType and target with its
     * toContentValues() and returns true when at least one row was updated. A null conversation,
     * no matching row or a failure gives false, and no row is inserted.
     */
    public static boolean hasConversation(Conversation conversation) {
        int count = 0;

        if (conversation != null) {
            try {
                ConversationDao dao = ConversationDao.getInstance();

                String selection = "targetType =? AND target =? ";
                String[] selectionArgs = new String[]{String.valueOf(conversation.getTargetType()), conversation.getTarget()};
                count += dao.updateRows(conversation.toContentValues(), selection, selectionArgs);
            } catch (Exception e) {
                KwaiLog.logError("KwaiConversationBiz" + e);
            } catch (Error e) {
                KwaiLog.logError("KwaiConversationBiz" + e);
            }
        }

        return count > 0;
    }

    /**
     * Converts every conversation to ContentValues first and hands the whole array to saveValues
     * in one call, with insertOrReplace passed through unchanged. An empty list returns before the
     * DAO is fetched, and a null list throws here because the check sits outside the try.
     */
    public static void saveAll(List<Conversation> list, boolean insertOrReplace) {
        if (list.isEmpty()) {
            return;
        }
        ContentValues[] vals = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            vals[i] = list.get(i).toContentValues();
        }
        try {
            ConversationDao dao = ConversationDao.getInstance();
            dao.saveValues(vals, insertOrReplace);
        } catch (Exception e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        } catch (Error e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }
    }

    /**
     * This deletes the listed conversations and reports whether any row went. An empty list
     * returns false without touching the database. Otherwise one OR clause is built, e.g.
     * [(1,"a"),(2,"b")] gives "(targetType=1 AND target='a') OR (targetType=2 AND target='b')".
     */
    public static boolean existAny(List<Pair<Integer, String>> conversations) {
        int count = 0;

        if (!conversations.isEmpty()) {
            try {
                ConversationDao dao = ConversationDao.getInstance();

                // The capacity assumes about 35 characters per clause; the builder grows past it
                // when needed.
                StringBuilder sbSelection = new StringBuilder(conversations.size() * 35);
                for (int i = 0; i < conversations.size(); i++) {
                    if (i > 0) {
                        sbSelection.append(" OR ");
                    }
                    // targetType is appended as a bare number while target is quoted and escaped,
                    // because this selection is sent with null arguments.
                    sbSelection.append("(")
                            .append("targetType").append("=").append(conversations.get(i).first)
                            .append(" AND ")
                            .append("target").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(conversations.get(i).second)))
                            .append(")");
                }

                count += dao.deleteRows(sbSelection.toString(), null, true);
            } catch (Throwable e) {
                KwaiLog.logError("KwaiConversationBiz" + e);
            }
        }

        return count > 0;
    }

    /**
     * This deletes every conversation and reports whether any row went.
     */
    public static boolean hasAnyConversation() {
        try {
            ConversationDao dao = ConversationDao.getInstance();
            // The selection matches every row whose _id is not 0.
            int count = dao.deleteRows("_id!=0", null, true);
            if (count <= 0) {
                return false;
            }

            return true;
        } catch (Throwable e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }

        return false;
    }

    public static Conversation getByTarget(String target, int category) {
        try {
            ConversationDao dao = ConversationDao.getInstance();
            // The argument order is target then category. String.valueOf turns a null target into
            // the text "null" rather than failing.
            List<Conversation> list = dao.queryList("target=? AND targetType=? ", new String[]{String.valueOf(target), String.valueOf(category)}, null, null);
            if (list == null || list.size() <= 0) {
                return null;
            }
            // When several rows share target and type, only the first one returned is used.
            return list.get(0);
        } catch (Throwable e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }
        return null;
    }

    /**
     * Finds conversations whose target is in the list, in batches of at most 100 targets per IN
     * clause, and merges them into one map keyed by IntChecks.joinWithIndex of target and
     * targetType. A later row with the same key replaces an earlier one. An empty list returns
     * null rather than an empty map. A failure partway returns whatever batches were already
     * merged.
     */
    public static Map<String, Conversation> getByTargets(List<String> targets) {
        Map<String, Conversation> result = null;

        if (targets.size() > 0) {
            result = new HashMap<>();

            int step = 100;
            //1~100 为一分，
            int t = targets.size() % step == 0 ? targets.size() / step : targets.size() / step + 1;

            try {
                for (int b = 0; b < t; b++) {

                    StringBuilder sql = new StringBuilder();
                    sql.append("target").append(" in (");
                    int min = b * step;
                    int max = targets.size() >= min + step ? min + step : targets.size();
                    // For a nonempty list the ceiling count gives every batch at least one target,
                    // so this stop only guards against an empty range.
                    if (min == max) {
                        break;
                    }
                    while (min < max) {
                        sql.append(DatabaseUtils.sqlEscapeString(String.valueOf(targets.get(min)))).append(",");
                        min++;
                    }
                    // Removes the comma after the last escaped target before closing the
                    // parenthesis.
                    sql.deleteCharAt(sql.length() - 1);
                    sql.append(" )");

                    ConversationDao dao = ConversationDao.getInstance();
                    List<Conversation> list = dao.queryList(sql.toString(), null, null, null);
                    if (list != null && list.size() > 0) {
                        for (Conversation conversation : list) {
                            result.put(IntChecks.joinWithIndex(conversation.getTarget(), conversation.getTargetType()), conversation);
                        }
                    }

                }
            } catch (Throwable e) {
                KwaiLog.logError("KwaiConversationBiz" + e);
            }
        }

        return result;
    }

    /**
     * Priority is fixed to 0, and updatedTime may equal startTime. Returns at most 11 rows, newest
     * first, or all rows at a full batch's shared timestamp, or null on failure.
     */
    public static final List<Conversation> getRecentByCategory(int offset, long startTime, int category, int categoryPriority, boolean includeStartTime) {
        List<Conversation> result = null;
        try {
            ConversationDao dao = ConversationDao.getInstance();
            String selection = "categoryId=? AND priority=? AND updatedTime<=? ";
            String[] selectionArgs = new String[]{String.valueOf(category), "0", String.valueOf(startTime)};
            String groupBy = "updatedTime DESC ";
            String limit = "11";
            result = dao.queryList(selection, selectionArgs, groupBy, limit);
            // Only a batch that filled the limit of 11 can have more rows at its timestamp than
            // were returned.
            if (result != null && result.size() > 1 && result.size() == 11) {
                // A full batch whose first and last rows share a timestamp is queried again by time range
                if (result.get(0).getUpdateTime() == result.get(result.size() - 1).getUpdateTime()) {
                    // Both bounds are strict and no limit is set, so every row at exactly the
                    // shared time T comes back. For T=500 the range is 499<updatedTime<501. The
                    // category is kept and priority stays 0.
                    result = queryByCategoryAndTime(0, result.get(0).getUpdateTime() + 1, result.get(0).getUpdateTime() - 1, category, true);
                }
            }
        } catch (Throwable e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }
        return result;
    }

    /**
     * Returns rows of the category whose priority is at or above categoryPriority, using the
     * clause "priority DESC, updatedTime DESC". A limit of 0 or less becomes 20, and a failure
     * gives null.
     */
    public static final List<Conversation> getByCategoryPriorityAtLeast(int categoryPriority, int category, int limit) {
        if (limit <= 0) {
            limit = 20;
        }
        List<Conversation> result = null;
        try {
            ConversationDao dao = ConversationDao.getInstance();
            String selection = "categoryId=? AND priority>=? ";
            String[] selectionArgs = new String[]{String.valueOf(category), String.valueOf(categoryPriority)};
            String groupBy = "priority DESC , updatedTime DESC ";
            String limitStr = String.valueOf(limit);
            result = dao.queryList(selection, selectionArgs, groupBy, limitStr);
        } catch (Throwable e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }
        return result;
    }

    /**
     * Works like the method above but matches one exact priority and uses updatedTime alone in its
     * clause.
     */
    public static final List<Conversation> getByCategoryPriority(int categoryPriority, int category, int limit) {
        if (limit <= 0) {
            limit = 20;
        }
        List<Conversation> result = null;
        try {
            ConversationDao dao = ConversationDao.getInstance();
            String selection = "categoryId=? AND priority=? ";
            String[] selectionArgs = new String[]{String.valueOf(category), String.valueOf(categoryPriority)};
            String groupBy = "updatedTime DESC ";
            String limitStr = String.valueOf(limit);
            result = dao.queryList(selection, selectionArgs, groupBy, limitStr);
        } catch (Throwable e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }
        return result;
    }

    /**
     * Looks for a row with aggregateSession 1 and the given jumpCategoryId. With a limit of 1, the
     * last element is also the only one. No match and failure both give null.
     */
    public static final Conversation getAggregateByJumpCategory(int jumpCategoryId) {
        List<Conversation> list = null;
        try {
            ConversationDao dao = ConversationDao.getInstance();
            String selection = "aggregateSession=? AND jumpCategoryId=? ";
            String[] selectionArgs = new String[]{"1", String.valueOf(jumpCategoryId)};
            String limit = "1";
            list = dao.queryList(selection, selectionArgs, null, limit);
        } catch (Throwable e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }

        if (list == null || list.size() == 0) {
            return null;
        }

        return list.get(list.size() - 1);
    }

    /**
     * An empty selection with null arguments matches every conversation. Two rows are fetched, but
     * only the first under "updatedTime DESC" is returned.
     */
    public static final Conversation getLatest() {
        List<Conversation> list = null;
        try {
            ConversationDao dao = ConversationDao.getInstance();
            String selection = "";
            String[] selectionArgs = null;
            String groupBy = "updatedTime DESC ";
            String limit = "2";
            list = dao.queryList(selection, selectionArgs, groupBy, limit);
        } catch (Throwable e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }

        if (list == null || list.size() == 0) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Both time bounds are exclusive and no row limit is applied; descending only picks the
     * updatedTime direction.
     */
    private static final List<Conversation> queryByCategoryAndTime(int priority, long startTime, long endTime, int category, boolean descending) {
        List<Conversation> result = null;
        try {
            ConversationDao dao = ConversationDao.getInstance();
            String selection = "categoryId=? AND priority=? AND updatedTime<?  AND updatedTime>? ";
            String[] selectionArgs = new String[]{String.valueOf(category), String.valueOf(priority), String.valueOf(startTime), String.valueOf(endTime)};
            String groupBy = descending ? "updatedTime DESC " : "updatedTime ASC ";
            result = dao.queryList(selection, selectionArgs, groupBy, null);
        } catch (Throwable e) {
            KwaiLog.logError("KwaiConversationBiz" + e);
        }
        return result;
    }
}
