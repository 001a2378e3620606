/*
 * Login account payload that Gson fills from the JSON keys icon, name and type; create builds one
 * in code. AccountInfoDeserializer uses this class for type 3.
 */
package com.kuaishou.athena.account.login.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.account.Account;

import java.io.Serializable;

public class SnsTokenAccount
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

    public static SnsTokenAccount create(String type, String name, String avatar) {
        SnsTokenAccount account = new SnsTokenAccount();
        account.type = type;
        account.name = name;
        account.avatar = avatar;
        return account;
    }

    @Override
    public String display() {
        // The label is looked up in Account.loginLabels by type, the same way as in
        // SnsCodeAccount.
        return Account.loginLabels.get(type);
    }
}
