/*
 * Decodes any ApiResponse<X>. result and error_msg are read from the top-level object, and the
 * payload X is decoded from that same whole object.
 */
package com.kuaishou.athena.account.login.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.utility.utils.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ResultDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type type,
            JsonDeserializationContext context) {
        JsonObject object = (JsonObject) json;
        // Takes X from the declared type, for example AccountResponse for
        // ApiResponse<AccountResponse>; a raw ApiResponse with no type argument fails this cast.
        type = ((ParameterizedType) type).getActualTypeArguments()[0];
        int result;
        String errorMsg;
        Object data;

        // A missing result becomes 0, which ResponseChecker treats as a failure.
        result = JsonUtils.getInt(object, "result", 0);
        errorMsg = JsonUtils.getString(object, "error_msg", null);
        // A String payload keeps the whole raw JSON text.
        if (type == String.class) {
            data = json.toString();
        } else {
            data = context.deserialize(json, type);
        }

        return new ApiResponse(data, result, errorMsg);
    }
}
