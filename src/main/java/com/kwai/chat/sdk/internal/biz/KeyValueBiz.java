/*
 * Stores values as strings in the key-value table through KvtBiz, always under entry type 1. The
 * put methods turn numbers into text with String.valueOf, and the get methods read the entry back
 * and parse it. A value written by putInt can therefore be read with either getInt or getString.
 */
package com.kwai.chat.sdk.internal.biz;

import com.kwai.chat.components.utils.UidUtils;
import com.kwai.chat.sdk.internal.model.KeyValueEntity;

/**
 * 通用的键值存储，值以字符串形式保存
 */
public final class KeyValueBiz {

    public static String getString(String key, String defaultValue) {
        String result = defaultValue;

        KeyValueEntity keyValueEntity = KvtBiz.getByTypeAndKey(1, key);

        if (keyValueEntity != null) {
            result = keyValueEntity.getValue();
        }

        return result;
    }


    public static void putString(String key, String value) {
        KvtBiz.save(new KeyValueEntity(key, value, 1));
    }

    public static void putInt(String key, int value) {
        KvtBiz.save(new KeyValueEntity(key, String.valueOf(value), 1));
    }

    public static int getInt(String key, int defaultValue) {
        int result = defaultValue;

        KeyValueEntity keyValueEntity = KvtBiz.getByTypeAndKey(1, key);

        if (keyValueEntity != null) {
            // defaultValue is also handed to the parser as its fallback, so a stored value that
            // fails to parse as an int is treated like a missing key.
            result = UidUtils.parseInt(keyValueEntity.getValue(), defaultValue);
        }

        return result;
    }

    public static void putLong(String key, long value) {
        KvtBiz.save(new KeyValueEntity(key, String.valueOf(value), 1));
    }

    public static long getLong(String key) {
        // Unlike getInt, there is no caller-supplied default: a missing key gives 0, and 0L is
        // also the parse fallback.
        long result = 0;

        KeyValueEntity keyValueEntity = KvtBiz.getByTypeAndKey(1, key);

        if (keyValueEntity != null) {
            result = UidUtils.parseLong(keyValueEntity.getValue(), 0L);
        }

        return result;
    }
}
