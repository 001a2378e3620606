/*
 * Gson deserializer that builds an Account.AccountInfo from a JSON object holding an integer type
 * and a data element. The type picks which DisplayableAccount class data is parsed into through
 * the Gson context. A missing data element, an unknown type or a parse failure leaves data null,
 * while type is still kept. deserialize only forwards to parseAccountInfo.
 */
package com.kuaishou.athena.account.login.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kuaishou.athena.account.Account;
import com.velbeno.utility.utils.JsonUtils;

import java.lang.reflect.Type;

public final class AccountInfoDeserializer implements JsonDeserializer<Account.AccountInfo> {

    @Override
    public final Account.AccountInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseAccountInfo(json, context);
    }

    private static Account.AccountInfo parseAccountInfo(JsonElement json, JsonDeserializationContext context) {
        // The cast throws ClassCastException for any element that is not an object, such as an
        // array or a JSON null.
        JsonObject accountInfoJson = (JsonObject) json;
        // A missing type defaults to 0, so data without a type is read as a PhoneAccount.
        int type = JsonUtils.optInt(accountInfoJson, "type", 0);
        JsonElement dataJson = JsonUtils.optElement(accountInfoJson, "data");
        DisplayableAccount data;
        if (dataJson == null) {
            data = null;
        } else {
            // For example, {"type":3,"data":{...}} gives an SnsTokenAccount, while
            // {"type":5,"data":{...}} gives null data with type 5.
            switch (type) {
                case 0:
                    // Parse failures are swallowed, so a malformed payload still yields an
                    // AccountInfo with its type set.
                    try {
                        data = context.deserialize(dataJson, PhoneAccount.class);
                    } catch (Exception e) {
                        data = null;
                    }
                    break;
                // Types 1 and 2 share the same payload.
                case 1:
                case 2:
                    try {
                        data = context.deserialize(dataJson, SnsCodeAccount.class);
                    } catch (Exception e) {
                        data = null;
                    }
                    break;
                case 3:
                    try {
                        data = context.deserialize(dataJson, SnsTokenAccount.class);
                    } catch (Exception e) {
                        data = null;
                    }
                    break;
                default:
                    data = null;
                    break;
            }
        }
        Account.AccountInfo accountInfo = new Account.AccountInfo();
        accountInfo.type = type;
        accountInfo.data = data;
        return accountInfo;
    }
}
