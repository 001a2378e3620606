package com.velbeno.retrofit.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.utility.utils.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a reply whose payload fields sit beside "result" and "error_msg" in one object. A missing
 * result reads as 0.
 */
public final class ApiResponseDeserializer implements JsonDeserializer<ApiResponse<?>> {
    @Override
    public ApiResponse<?> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
        Object data = dataType == String.class ? json.toString() : context.deserialize(json, dataType);
        return new ApiResponse<>(data, JsonUtils.getInt(object, "result", 0),
                JsonUtils.getString(object, "error_msg", null));
    }
}
