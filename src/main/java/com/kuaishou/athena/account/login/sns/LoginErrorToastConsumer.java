/*
 * Error consumer that maps two server error codes to fixed toast texts and sends any other
 * throwable, KwaiException or not, to ErrorToaster.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

public final class LoginErrorToastConsumer implements Consumer {
    private final LoginRequest2 request;

    @Override
    public final void accept(Object object) {
        Throwable error = (Throwable) object;
        // The type test comes before the cast, so only a KwaiException is cast; codes 255 and 256
        // each get their own message.
        if (error instanceof KwaiException
                && (((KwaiException) error).getErrorCode() == 255)) {
            ToastUtil.showToast("…晚了一步，昵称被占用了");
        } else if (error instanceof KwaiException
                && (((KwaiException) error).getErrorCode() == 256)) {
            ToastUtil.showToast("有蟑螂，格式错误");
        } else {
            ErrorToaster.handle(error);
        }

    }

    public LoginErrorToastConsumer(LoginRequest2 request) {
        this.request = request;
    }
}
