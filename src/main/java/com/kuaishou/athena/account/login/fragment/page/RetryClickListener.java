package com.kuaishou.athena.account.login.fragment.page;

import android.view.View;

/**
 * Retry resubmits the page with whatever input it currently holds.
 */
final class RetryClickListener implements View.OnClickListener {

    private final PhoneInputPage2 page;

    RetryClickListener(PhoneInputPage2 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.submit();
    }
}
