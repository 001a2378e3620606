package com.kuaishou.athena.account.login.fragment.page;

import android.view.View;

/**
 * The next button submits the page with whatever input it currently holds.
 */
final class NextClickListener implements View.OnClickListener {

    private final PhoneInputPage2 page;

    NextClickListener(PhoneInputPage2 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.submit();
    }
}
