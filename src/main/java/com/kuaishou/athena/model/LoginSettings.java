/*
 * Gson-mapped login settings: two integer flags, mate and push, plus a list of SnsEntry records
 * under the logins key.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.account.login.api.SnsEntry;

import java.util.List;

public final class LoginSettings
{

    public LoginSettings()
    {
        mate = 0;
    }

    @SerializedName("mate")
    public int mate;
    @SerializedName("push")
    public int push;
    @SerializedName("logins")
    public List<SnsEntry> logins;
}
