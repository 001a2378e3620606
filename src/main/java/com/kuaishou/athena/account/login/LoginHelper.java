/*
 * Small login helpers: validateCode throws AccountException for an empty verification code and
 * otherwise returns true, and saveResponseToken stores a response's token on KwaiApp.currentUser.
 */
package com.kuaishou.athena.account.login;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.account.login.api.AccountResponse;
import com.velbeno.utility.StringUtils;

public final class LoginHelper {
  public static boolean validateCode(String authCode) throws AccountException {
    if (StringUtils.isEmpty(authCode)) {
      throw new AccountException("验证码不能为空");
    }

    return true;
  }

  public static void saveResponseToken(AccountResponse response) {
    // A response without a token leaves the current token, and so the login state, unchanged.
    if (response.token != null) {
      KwaiApp.currentUser.saveToken(response.token);
    }
  }

}
