/*
 * Names the account sources. Each SerializedName gives an upper-case JSON name plus lower-case
 * alternates; for example, phone also maps to PHONE.
 */
package com.kuaishou.athena.account.login.api;

import com.google.gson.annotations.SerializedName;

public enum SnsEntry {
    @SerializedName(value = "PHONE", alternate = {"phone"}) PHONE,
    @SerializedName(value = "SINA", alternate = {"sina"}) SINA,
    @SerializedName(value = "QQ", alternate = {"qq", "nova_qq"}) QQ,
    @SerializedName(value = "WECHAT", alternate = {"wechat", "nova_wechat"}) WECHAT,
    @SerializedName(value = "KUAI_SHOU", alternate = {"kwai", "nova_kuaishou"}) KUAI_SHOU
}
