/*
 * getElement turns both a missing member and a JSON null into Java null. Each typed getter builds
 * on it and returns its default in that case, and each opt method forwards to its get twin.
 */
package com.velbeno.utility.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads members of a JSON object; a missing or null member gives the default. The opt names are
 * the same reads.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static JsonElement getElement(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // Gson's get returns null for an absent key but a JsonNull for an explicit null; both are
        // treated alike here.
        return element == null || element.isJsonNull() ? null : element;
    }

    public static JsonElement optElement(JsonObject object, String key) {
        return getElement(object, key);
    }

    public static boolean getBoolean(JsonObject object, String key) {
        JsonElement element = getElement(object, key);
        // A missing member reads as false; there is no default parameter.
        return element != null && element.getAsBoolean();
    }

    public static int getInt(JsonObject object, String key, int def) {
        JsonElement element = getElement(object, key);
        // A member that is present but not numeric, e.g. "abc", makes getAsInt throw instead of
        // falling back to def.
        return element == null ? def : element.getAsInt();
    }

    public static int optInt(JsonObject object, String key, int def) {
        return getInt(object, key, def);
    }

    public static String getString(JsonObject object, String key, String def) {
        JsonElement element = getElement(object, key);
        // A number member comes back as its text, e.g. 5 gives "5".
        return element == null ? def : element.getAsString();
    }

    public static String optString(JsonObject object, String key, String def) {
        return getString(object, key, def);
    }
}
