/*
 * Reads the push server's response into ApiResponse, taking status from the top-level result and
 * error_msg fields and the payload from the same object.
 */
package com.kuaishou.athena.push.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.utility.utils.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ResponseDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject jsonObject = (JsonObject) json;
        Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A missing result counts as 1, which ResponseCheckConsumer treats as success; a missing
        // error_msg gives null.
        int result = JsonUtils.optInt(jsonObject, "result", 1);
        String errorMessage = JsonUtils.optString(jsonObject, "error_msg", null);
        // For String the whole JSON text is kept; otherwise the entire object, status fields
        // included, maps onto the data type, e.g. {"result":1,"x":2} fills a field x.
        Object data = dataType == String.class ? json.toString() : context.deserialize(json, dataType);
        return new ApiResponse<>(data, result, errorMessage);
    }
}
