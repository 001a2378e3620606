/*
 * Two-page rebind flow: BindCodePage comes first, then BindPhonePage. Both share one FlowCache
 * whose key-84 record is prefilled with country code +86 and the account's bound phone.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.flow.ChainItem;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.fragment.page.AccountInputPage;
import com.galvivo.uget.R;

import java.util.ArrayList;
import java.util.List;

public final class PhoneBindFragment extends ViewPagerFragment {
    @Override
    protected final ChainItem createModel() {
        FlowCache self = new FlowCache();
        self.getRecord(84).countryCode = "+86";
        String phone = Account.getBindPhone();
        // a 14-character number still carries its country code prefix
        if (phone.length() == 14) {
            phone = phone.substring(3);
        }
        self.getRecord(84).phone = phone;
        return self;
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.account_view_pager;
    }

    @Override
    protected final List<AccountInputPage<FlowCache>> createPages() {
        // The order matters. BindPhonePage reads the key-84 record that BindCodePage submits on
        // the page before it.
        List<AccountInputPage<FlowCache>> list = new ArrayList<>();
        list.add(new BindCodePage(this, this));
        list.add(new BindPhonePage(this, this));
        return list;
    }
}
