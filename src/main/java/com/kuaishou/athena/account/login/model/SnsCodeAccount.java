/*
 * Login account payload that Gson fills from the JSON keys icon, name and type; create builds one
 * in code. AccountInfoDeserializer uses this class for types 1 and 2.
 */
package com.kuaishou.athena.account.login.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.account.Account;

import java.io.Serializable;

public class SnsCodeAccount
implements DisplayableAccount, Serializable {

    /**
     * The JSON key icon is stored under the field name avatar.
     */
    @SerializedName(value = "icon")
    public String avatar;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "type")
    public String type;

    public static SnsCodeAccount create(String type, String name, String avatar) {
        SnsCodeAccount account = new SnsCodeAccount();
        account.type = type;
        account.name = name;
        account.avatar = avatar;
        return account;
    }

    @Override
    public String display() {
        // The label comes from Account.loginLabels keyed by type, not from name.
        return Account.loginLabels.get(type);
    }
}
