/*
 * ButterKnife binding for ProfileFragment: the constructor finds the header views and the pager in
 * the fragment view and stores them on the fragment, and unbind clears them once, throwing if
 * called again.
 */
package com.kuaishou.athena.business.mine;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.mine.widget.CollapsingRelativeLayout;
import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;
        // Uses plain findViewById, so a layout without bottombar_zhanwei leaves this field null
        // instead of failing.
        target.mZhanweiView = source.findViewById(R.id.bottombar_zhanwei);
        // The remaining four views are required: a missing id or a wrong type throws, naming the
        // field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'toolbar'", TitleBar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.mCollapsingLayout, "field 'mCollapsingLayout'", CollapsingRelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) {
            // The first unbind nulls target, so any later call ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mZhanweiView = null;
        target.toolbar = null;
        target.appBar = null;
        target.mCollapsingLayout = null;
        target.mViewPager = null;
    }
}
