package com.kuaishou.athena.utils.emoji;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class GsonStringMap {
    public static final Map<String, String> stringMap;

    static {
        final com.google.gson.Gson gson = new com.google.gson.Gson();
        // No aliases: "{}" gives an empty map (an empty string would give null).
        stringMap = (Map<String, String>)gson.fromJson("{}",
                new TypeToken<Map<String, String>>() {

        }.getType());
    }
}
