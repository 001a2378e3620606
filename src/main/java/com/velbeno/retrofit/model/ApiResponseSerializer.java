/*
 * Flattens an ApiResponse into one JSON object, with the payload's own fields at the top level and
 * result and error_msg set beside them.
 */
package com.velbeno.retrofit.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes the form that ApiResponseDeserializer reads: the payload's fields with "result" and
 * "error_msg" beside them.
 */
public final class ApiResponseSerializer implements JsonSerializer<ApiResponse<?>> {
    @Override
    public JsonElement serialize(ApiResponse<?> response, Type type, JsonSerializationContext context) {
        JsonElement data = response.data == null ? null : context.serialize(response.data);
        // A String payload is parsed as JSON text, the form the deserializer keeps it in. Text
        // that is not valid JSON is treated as no payload.
        if (response.data instanceof String) {
            data = parseText((String) response.data);
        }
        // A payload that is not an object, such as an array or a number, is dropped, and only
        // result and error_msg are written.
        JsonObject object = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        // If the payload has its own result or error_msg fields, these two lines overwrite them.
        object.addProperty("result", response.result);
        object.addProperty("error_msg", response.errorMessage);
        return object;
    }

    private static JsonElement parseText(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
