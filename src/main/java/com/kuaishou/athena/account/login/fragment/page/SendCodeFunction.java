/*
 * Turns one trigger on PhoneInputPage into either a send-code request or an error stream. It first
 * validates the phone and country code in the page's FlowCache record and checks the 60-second
 * window in nextSendTime. On success, CountdownStartConsumer records the next allowed time.
 * Request errors go to PhoneInputPage.showError, and PageResultMapper maps the reply.
 */
package com.kuaishou.athena.account.login.fragment.page;

import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.common.LocalException;
import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Function;

final class SendCodeFunction implements Function<Object, io.reactivex.ObservableSource<Boolean>> {

    private final PhoneInputPage page;

    @Override
    public final io.reactivex.ObservableSource<Boolean> apply(Object x) throws AccountException {
        io.reactivex.Observable result;
        // A missing model or a busy helper yields a CANCEL LocalException stream rather than a
        // thrown error.
        if (page.model != null && !page.helper.isBusy()) {
            String phone = page.model.getRecord(page.pageType).phone;
            String countryCode = page.model.getRecord(page.pageType).countryCode;
            // The validation failures are thrown from apply itself, so they never pass through the
            // showError hook on the returned stream.
            if (StringUtils.isEmpty(phone)) {
                throw new AccountException("手机号不能为空");
            } else if (StringUtils.isEmpty(countryCode)) {
                throw new AccountException("国家代码不能为空");
            } else if (phone.length() != 11 || phone.charAt(0) != '1') {
                throw new AccountException("手机号格式错误");
            } else if (page.model.getRecord(page.pageType).nextSendTime > System.currentTimeMillis()) {
                ToastUtil.showToast("不要贪心~60s只能发送一次验证码哦~");
                result = io.reactivex.Observable.error(
                        new LocalException(LocalException.Type.CANCEL));
            } else {
                result = AccountClient.getApi().sendSmsCode(
                        page.pageType,
                        page.model.getRecord(page.pageType).phone,
                        page.model.getRecord(page.pageType).countryCode
                ).doOnNext(new CountdownStartConsumer(page))
                        .doOnError(PhoneInputPage::showError)
                        .map(PageResultMapper.INSTANCE);
            }
        } else {
            result = io.reactivex.Observable.error(
                    new LocalException(LocalException.Type.CANCEL));

        }
        return result;
    }

    SendCodeFunction(PhoneInputPage page) {
        this.page = page;
    }
}
