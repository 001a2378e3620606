/*
 * Describes one pager page: its tab, the fragment class to instantiate and its arguments. The
 * adapter calls the no-op onFragmentReady hook each time it creates or reuses the page.
 */
package com.kuaishou.athena.widget.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kuaishou.athena.widget.PagerSlidingTabStrip;

public class PageDelegate<T extends Fragment> {
    PagerSlidingTabStrip.Tab tab;
    Class<T> fragmentClass;
    Bundle arguments;

    public PageDelegate(PagerSlidingTabStrip.Tab tab, Class<T> fragmentClass, Bundle args) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.arguments = args;
    }

    public void onFragmentReady(int index, T fragment) {

    }
}
