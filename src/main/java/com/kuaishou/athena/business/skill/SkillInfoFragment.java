/*
 * Builds the skill screen: a TabFragment with two tabs, both given the activity's extras, under an
 * app bar whose title bar is tinted as the bar collapses. onViewCreated binds the views, builds a
 * SkillInfoPresenter holding a tips presenter and a tab presenter, and binds it to the skill id
 * from the activity intent. It then selects the tab named by extra_target_tab and builds the page
 * event that onResume logs. onDestroyView destroys the presenter.
 */
package com.kuaishou.athena.business.skill;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import timber.log.Timber;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.mine.widget.ProfileTabItemView;
import com.kuaishou.athena.business.skill.presenter.SkillInfoPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillTabPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillTipsPresenter;
import com.kuaishou.athena.widget.PagerSlidingTabStrip;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.viewpager.PageDelegate;
import com.kuaishou.athena.widget.viewpager.TabFragment;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.PageEvent;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SkillInfoFragment extends TabFragment {
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    private PageEvent analyticsEvent;
    private AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public final void onOffsetChanged(AppBarLayout layout, int offset) {
            // visibleHeight is the part of the app bar above the tab strip that is still on
            // screen; the offset is zero when the bar is fully expanded and negative while it
            // collapses. For example, a 600px bar with 100px tabs at offset -350 leaves 150px.
            int visibleHeight = layout.getHeight() + offset - SkillInfoFragment.this.tabs.getHeight();
            // Tinting below twice the title bar height and clearing above 2.5 times leaves a band
            // where nothing changes, so the tint does not flip back and forth at one threshold.
            // With a 56px title bar, tinting starts under 112px and clears over 140px.
            if (visibleHeight < SkillInfoFragment.this.toolbar.getHeight() * 2.0F) {
                SkillInfoFragment.this.toolbar.setColorFilter(SkillInfoFragment.this.tabColorFilter);
                SkillInfoFragment.this.toolbar.setShowInsetDecor(true);
            } else if (visibleHeight > SkillInfoFragment.this.toolbar.getHeight() * 2.5F) {
                SkillInfoFragment.this.toolbar.setColorFilter(null);
                SkillInfoFragment.this.toolbar.setShowInsetDecor(false);
            }
        }
    };
    SkillInfoPresenter presenter;
    @BindView(R.id.snap_tabs)
    View tabs;
    /**
     * One filter object is reused for every tint; SRC_IN draws the title bar's content in the
     * filter's colour.
     */
    private ColorFilter tabColorFilter = new PorterDuffColorFilter(-13421773, PorterDuff.Mode.SRC_IN);
    @BindView(R.id.title_bar)
    TitleBar toolbar;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this.presenter = new SkillInfoPresenter();
        this.presenter.add(new SkillTipsPresenter());
        this.presenter.add(new SkillTabPresenter());
        this.presenter.create(view);
        // getStringExtra gives null when the intent has no extra_skill_id, and that null is passed
        // on to bind and into the log bundle.
        String skillId = getActivity().getIntent().getStringExtra("extra_skill_id");
        this.presenter.bind(skillId);
        this.appBar.addOnOffsetChangedListener(this.appBarOffsetListener);
        // Falls back to the first tab when the intent has no extra_target_tab.
        int i = getActivity().getIntent().getIntExtra("extra_target_tab", 0);
        this.viewPager.setCurrentItem(i);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", KwaiApp.currentUser.getId());
        bundle.putString("skill_id", skillId);
        this.analyticsEvent = new PageEvent.Builder().setPage("SKILL").setParams(bundle).build();
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.skill_fragment;
    }

    @Override
    public final void onResume() {
        super.onResume();
        KanasLog.logPageEvent(this.analyticsEvent);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("SKILL ENTER", new Object[0]);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.presenter.destroy();
    }

    @Override
    public final List<PageDelegate> getTabDelegates() {
        List<PageDelegate> pageDelegates = new ArrayList<>();
        // Both tabs get the same extras bundle, so each list fragment can read extra_skill_id.
        Bundle args = getActivity().getIntent().getExtras();
        ProfileTabItemView profileTabItem0View = (ProfileTabItemView) DisplayUtil.inflate(getContext(), R.layout.profile_tab_item_layout);
        profileTabItem0View.setTitle("作品");
        pageDelegates.add(new PageDelegate(new PagerSlidingTabStrip.Tab("0", profileTabItem0View), SkillTutorialListFragment.class, args));
        ProfileTabItemView profileTabItem1View = (ProfileTabItemView) DisplayUtil.inflate(getContext(), R.layout.profile_tab_item_layout);
        profileTabItem1View.setTitle("教程");
        pageDelegates.add(new PageDelegate(new PagerSlidingTabStrip.Tab("1", profileTabItem1View), SkillTeacherListFragment.class, args));
        return pageDelegates;
    }
}
