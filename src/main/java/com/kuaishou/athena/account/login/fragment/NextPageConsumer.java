/*
 * On each emission, moves a ViewPagerFragment's pager forward one page with animation, and does
 * nothing on the last page. For example, with 2 pages, item 0 moves to 1 and item 1 stays where it
 * is.
 */
package com.kuaishou.athena.account.login.fragment;

import io.reactivex.functions.Consumer;

final class NextPageConsumer implements Consumer {
    private final ViewPagerFragment pageFragment;

    @Override
    public final void accept(Object obj) {
        ViewPagerFragment fragment = this.pageFragment;
        if (fragment.viewPager.getCurrentItem() < fragment.viewPager.getAdapter().getCount() - 1) {
            fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1, true);
        }
    }

    NextPageConsumer(ViewPagerFragment fragment) {
        this.pageFragment = fragment;
    }
}
