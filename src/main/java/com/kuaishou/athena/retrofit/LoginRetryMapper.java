/*
 * Decides, for each error from a request, whether to refresh the login token or give up. An item
 * emitted by the returned observable makes retryWhen resubscribe and resend the request. An error
 * ends the stream with that error.
 */
package com.kuaishou.athena.retrofit;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.LoginHelper;
import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.account.login.api.AccountResponse;
import com.kuaishou.athena.model.wrapper.TokenRefreshEvent;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

final class LoginRetryMapper implements Function {
  private final LoginRetryFunction owner;

  @Override
  public Object apply(Object o) {
    Throwable throwable = (Throwable) o;
    // Only the first error with code 5 of a logged-in user triggers a token refresh
    if (!owner.loginRetried
        && KwaiApp.currentUser.isLogin()
        && throwable instanceof KwaiException
        && ((KwaiException) throwable).getErrorCode() == 5) {
      // Set before the refresh is subscribed, so a second code 5, for example from the resent
      // request, falls to the else branch and is passed on as an error.
      owner.loginRetried = true;
      return AccountClient.getApi()
          .loginWithPassToken()
          .map(new ResultUnwrapper<>())
          .doOnNext(new Consumer() {
            @Override
            public void accept(Object accountResponse) {
              // Saving first means the token is stored before the event is posted and before
              // retryWhen resends the request.
              LoginHelper.saveResponseToken((AccountResponse) accountResponse);
              EventBus.getDefault().post(new TokenRefreshEvent());
            }
          });
    } else {
      return Observable.error(throwable);
    }
  }

  LoginRetryMapper(LoginRetryFunction owner) {
    this.owner = owner;
  }
}
