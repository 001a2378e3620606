/*
 * Side-effect step that PhoneLoginPage runs for each bindPhone response. The response itself is
 * ignored, and only the phone of the captured record is returned to the caller.
 */
package com.kuaishou.athena.account.login.fragment;

import android.content.Intent;

import com.kuaishou.athena.account.login.flow.FlowCache.FlowRecord;

import io.reactivex.functions.Consumer;

/**
 * Returns RESULT_OK to the caller with the record phone under "phone", then closes the activity.
 */
final class PhoneResultHandler implements Consumer {
    private final PhoneLoginPage page;
    private final FlowRecord phoneInput;

    @Override
    public final void accept(Object obj) {
        PhoneLoginPage page = this.page;
        FlowRecord flowRecord = this.phoneInput;
        Intent intent = new Intent();
        intent.putExtra("phone", flowRecord.phone);
        // The result is set before finish so that it reaches the caller. Both calls go through the
        // page's PhoneLoginFragment, so that fragment must still be attached to an activity.
        page.owner.getActivity().setResult(-1, intent);
        page.owner.getActivity().finish();
    }

    PhoneResultHandler(PhoneLoginPage page, FlowRecord flowRecord) {
        this.page = page;
        this.phoneInput = flowRecord;
    }
}
