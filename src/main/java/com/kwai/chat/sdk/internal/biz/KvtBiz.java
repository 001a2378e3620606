/*
 * Reads and writes key-value rows through the ConfigDao singleton; rows of type 3003 form the set
 * that queryAll returns and exists deletes from. Each method fetches the DAO per call, catches
 * both Exception and Error, logs with the class's simple name, and falls back to null, 0 or false.
 * Saves go through saveList with false as its second argument, and a single entity is wrapped in a
 * one-element list.
 */
package com.kwai.chat.sdk.internal.biz;

import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.sdk.internal.dao.ConfigDao;
import com.kwai.chat.sdk.internal.model.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

public final class KvtBiz {

    /**
     * Returns every type-3003 row, or null on failure.
     */
    public static List<KeyValueEntity> queryAll() {
        List<KeyValueEntity> result = null;
        try {
            ConfigDao configDao = ConfigDao.getInstance();
            result = configDao.queryList("type =? ", new String[]{"3003"}, null, null);
        } catch (Exception e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        } catch (Error e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        }
        return result;
    }

    /**
     * The type is turned into text for the ? argument. When several rows match, only the first is
     * returned, and both no match and failure give null.
     */
    public static KeyValueEntity getByTypeAndKey(int type, String key) {
        try {
            ConfigDao configDao = ConfigDao.getInstance();
            List<KeyValueEntity> list = configDao.queryList("type =? AND key =? ", new String[]{String.valueOf(type), key}, null, null);
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        } catch (Error e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        }
        return null;
    }

    /**
     * Returns the row count reported by saveList, or 0 when the save fails.
     */
    public static int saveAll(List<KeyValueEntity> values) {
        try {
            return saveAllInternal(values);
        } catch (Exception e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        } catch (Error e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        }
        return 0;
    }

    private static int saveAllInternal(List<KeyValueEntity> values) {
        int row = 0;
        try {
            ConfigDao configDao = ConfigDao.getInstance();
            row = configDao.saveList(values, false);
        } catch (Exception e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        } catch (Error e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        }
        return row;
    }

    /**
     * Wraps the one entity in a list so single and batch saves share saveList; the result is its
     * row count, or 0 on failure.
     */
    public static int save(KeyValueEntity value) {
        int row = 0;
        try {
            ArrayList<KeyValueEntity> list = new ArrayList<>();
            list.add(value);
            ConfigDao configDao = ConfigDao.getInstance();
            row = configDao.saveList(list, false);
        } catch (Exception e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        } catch (Error e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        }
        return row;
    }

    /**
     * This deletes the key's pending read ack (type 3003) and reports whether one was there. It
     * also returns false on failure, so an error cannot be told apart from an absent key.
     */
    public static boolean exists(String key) {
        try {
            ConfigDao configDao = ConfigDao.getInstance();
            long count = configDao.deleteRows("type =? AND key =? ", new String[]{"3003", key}, false);
            return count > 0L;
        } catch (Exception e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        } catch (Error e) {
            KwaiLog.logError(KvtBiz.class.getSimpleName() + e);
        }
        return false;
    }
}
