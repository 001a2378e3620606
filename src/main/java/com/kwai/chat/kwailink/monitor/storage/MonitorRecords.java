/*
 * Static helpers over the MonitorDatabase singleton that look up column indices, load the newest
 * stored samples and delete stored samples. The load and delete helpers log and absorb any
 * Throwable.
 */
package com.kwai.chat.kwailink.monitor.storage;

import com.kwai.chat.kwailink.debug.LinkLogger;

import java.util.List;

/**
 * 监控数据存储
 */
public final class MonitorRecords {

    /**
     * 查询列在监控表中的索引
     */
    public static int getColumnIndex(String column) {
        return MonitorDatabase.getInstance().dbInfo.getColumnIndex(column);
    }

    /**
     * 查询监控数据
     */
    public static List<MonitorRecord> loadRecentRecords() {
        List<MonitorRecord> list = null;
        try {
            // Returns at most 500 rows, highest _id first, or null when the query throws.
            list = MonitorDatabase.getInstance().queryList(
                    "_id!=0",
                    null,
                    "_id DESC ",
                    "" + 500);
        } catch (Throwable t) {
            LinkLogger.logException("MonitorBiz", t);
        }

        return list;
    }

    /**
     * 删除老的数据
     */
    public static void deleteOldRecords() {
        try {
            // Every SQLite row id is at most Long.MAX_VALUE, so this clears the whole table.
            MonitorDatabase.getInstance().deleteRows("_id <= " + Long.MAX_VALUE, null, false);
        } catch (Throwable t) {
            LinkLogger.logException("MonitorBiz", t);
        }
    }

}
