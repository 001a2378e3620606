package com.kwai.chat.common.utils;

import android.util.LongSparseArray;

import java.lang.reflect.Field;

public final class ReflectUtils {
    /** The declared field of that name, or null when the class has none. */
    public static Field getField(Class<?> clazz, String name) {
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** Drops the cached values and keeps the keys. */
    public static void clearPreloadedCache(LongSparseArray<?> array) {
        for (int i = 0; i < array.size(); i++) {
            array.setValueAt(i, null);
        }
    }
}
