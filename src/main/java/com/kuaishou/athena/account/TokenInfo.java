/*
 * Gson model of the login token, which CurrentUser stores as JSON under "token"; the token text
 * comes from the "nova.api_st" key.
 */
package com.kuaishou.athena.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenInfo implements Serializable {
  @SerializedName("nova.api_st")
  public String token;
  @SerializedName("userId")
  public String userId;
  @SerializedName("ssecurity")
  public String ssecurity;
  @SerializedName("passToken")
  public String passToken;
}
