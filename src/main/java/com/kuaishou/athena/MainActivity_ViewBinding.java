/*
 * Butter Knife binding for MainActivity. The constructor finds the pager, the three tabs with
 * their icons, and the bottom tab container in the source view and assigns them to the activity's
 * fields; unbind sets them back to null. The tab consumers and GetTabRunnable read mViewPager and
 * mBottonTabContainer, so they depend on this binding being in place.
 */
package com.kuaishou.athena;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.viewpager.NoScrollViewPager;
import com.galvivo.uget.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if an id is missing or its view has a different type, so a
        // layout lacking any of these views fails here rather than later.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mFindTabIv = Utils.findRequiredViewAsType(source, R.id.mFindTabIv, "field 'mFindTabIv'", ImageView.class);
        target.mFindTab = Utils.findRequiredViewAsType(source, R.id.mFindTab, "field 'mFindTab'", RelativeLayout.class);
        target.mGetTabIv = Utils.findRequiredViewAsType(source, R.id.mGetTabIv, "field 'mGetTabIv'", ImageView.class);
        target.mGetTab = Utils.findRequiredViewAsType(source, R.id.mGetTab, "field 'mGetTab'", RelativeLayout.class);
        target.mMineTabIv = Utils.findRequiredViewAsType(source, R.id.mMineTabIv, "field 'mMineTabIv'", ImageView.class);
        target.mMineTab = Utils.findRequiredViewAsType(source, R.id.mMineTab, "field 'mMineTab'", RelativeLayout.class);
        target.mBottonTabContainer = Utils.findRequiredViewAsType(source, R.id.mBottonTabContainer, "field 'mBottonTabContainer'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw IllegalStateException. Tab handlers
        // that run after unbind would find null fields.
        this.target = null;
        target.mViewPager = null;
        target.mFindTabIv = null;
        target.mFindTab = null;
        target.mGetTabIv = null;
        target.mGetTab = null;
        target.mMineTabIv = null;
        target.mMineTab = null;
        target.mBottonTabContainer = null;
    }
}
