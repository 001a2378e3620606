/*
 * Builds an AccountResponse from one JSON object: the isNewUser flag, a TokenInfo read from that
 * same object, and an optional SnsProfile. The input must be a JSON object, or the cast throws
 * ClassCastException.
 */
package com.kuaishou.athena.account.login.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kuaishou.athena.account.TokenInfo;
import com.velbeno.utility.utils.JsonUtils;

import java.lang.reflect.Type;

public final class AccountResponseDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement element, Type type,
            JsonDeserializationContext context) {
        JsonObject object = (JsonObject) element;
        final boolean isNewUser = JsonUtils.getBoolean(object, "isNewUser");
        // Token fields are read from the top level of the object, beside isNewUser.
        final TokenInfo tokenInfo = (TokenInfo) context.deserialize(element, TokenInfo.class);
        final JsonElement profileElement = JsonUtils.getElement(object, "snsProfile");

        AccountResponse response = new AccountResponse();
        response.isNewUser = isNewUser;
        response.token = tokenInfo;
        // When getElement gives null, profile stays null instead of holding a decoded profile.
        response.profile = profileElement == null ? null
                : (SnsProfile) context.deserialize(profileElement, SnsProfile.class);
        return response;
    }
}
