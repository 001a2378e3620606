/*
 * One-page pager that hosts PhoneLoginPage with a fresh FlowCache model. Unlike the other pager
 * fragments here, it does not override getLayoutRes, so the layout choice stays with
 * ViewPagerFragment.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.account.login.flow.ChainItem;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.fragment.page.AccountInputPage;

import java.util.ArrayList;
import java.util.List;

public final class PhoneLoginFragment extends ViewPagerFragment {
    @Override
    protected final ChainItem createModel() {
        return new FlowCache();
    }

    @Override
    protected final List<AccountInputPage<FlowCache>> createPages() {
        List<AccountInputPage<FlowCache>> list = new ArrayList<>(1);
        list.add(new PhoneLoginPage(this, this));
        return list;
    }
}
