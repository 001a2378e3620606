/*
 * Decodes the getSnsInfo payload: the names of bound SNS accounts and the bound phone number.
 */
package com.kuaishou.athena.account.login.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BindStatus {

    @SerializedName("bindSnsName")
    public List<String> bindSnsNames;

    @SerializedName("bindPhone")
    public String       bindPhone;
}
