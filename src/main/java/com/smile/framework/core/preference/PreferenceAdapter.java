package com.smile.framework.core.preference;

import java.lang.reflect.Type;

/** Supplies the preference stores by name and the JSON (de)serialization of stored values. */
public interface PreferenceAdapter {
    Object getPreferences(String name);

    <D> D fromJson(String json, Type type);

    String toJson(Object data);
}
