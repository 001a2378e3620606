/*
 * Handles a tap on the get-code button of PhoneInputPage2. It stores the typed phone in the page's
 * FlowCache record, asks the server to send an SMS code and logs a GET_AUTHENTICATION_CODE event.
 * A reply goes to CodeSentConsumer, which starts the countdown, and errors go to
 * ErrorToaster.handle.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kwai.kanas.interfaces.LogEvent;

final class GetCodeClickListener2 implements View.OnClickListener {

    private final PhoneInputPage2 page;

    @Override
    public final void onClick(View it) {
        // Taps do nothing until the page has a success callback.
        if (page.onSuccess == null) {
            return;
        }
        // While the helper reports busy, a tap sends nothing.
        if (!page.helper.isBusy()) {
            if (page.model != null) {
                // The typed text is saved into the record first, because the request reads the
                // phone back from the record. Unlike SendCodeFunction, this path checks neither
                // the format nor the 60-second window.
                page.model.getRecord(page.pageType).phone = page.phoneInput.getText().toString();
                AccountClient.getApi()
                        .sendSmsCode(page.pageType, page.model.getRecord(page.pageType).phone, page.model.getRecord(page.pageType).countryCode)
                        .subscribe(new CodeSentConsumer(page), ErrorToaster::handle);
                Bundle params = new Bundle();
                params.putInt("type", page.pageType);
                LogEvent build = new LogEvent.Builder().setAction(1).setName("GET_AUTHENTICATION_CODE").setParams(params).build();
                com.kwai.kanas.core.log.KanasLog.Holder.INSTANCE.addEvent(build);
                timber.log.Timber.tag("LOG_SDK_TAG");
                timber.log.Timber.d("GET_AUTHENTICATION_CODE", new Object[0]);
            }
        }
    }

    GetCodeClickListener2(PhoneInputPage2 page) {
        this.page = page;
    }
}
