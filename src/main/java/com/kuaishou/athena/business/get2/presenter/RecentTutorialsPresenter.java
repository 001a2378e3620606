/*
 * Shows up to two recent tutorials from a TutorialSection, each in a child
 * TutorialRecentFeedPresenter built on one of two bound item views, next to a
 * TutorialCategoryPresenter child that opens the full tutorial list. RecentTutorialsInjector sets
 * fragment and tutorialSection; onBind hands the fragment and the first and second tutorials to
 * the two children, and onDestroy tears them down.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.get2.list.TutorialSection;
import com.kuaishou.athena.model.TutorialInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public class RecentTutorialsPresenter extends Presenter {

    public RecentTutorialsPresenter() {
        add(new TutorialCategoryPresenter());
    }

    BaseFragment fragment;
    TutorialSection tutorialSection;

    /**
     * These two children are not passed to add() like TutorialCategoryPresenter, so this class
     * creates, binds and destroys them itself.
     */
    private TutorialRecentFeedPresenter tutorialItem1Presenter;
    private TutorialRecentFeedPresenter tutorialItem2Presenter;

    @BindView(R.id.tutorial_item_1) View mTutorialItem1;
    @BindView(R.id.tutorial_item_2) View mTutorialItem2;

    @Override
    protected final void onCreate() {
        super.onCreate();

        // The item views must already be bound here, since each child presenter is created on one
        // of them.
        tutorialItem1Presenter = new TutorialRecentFeedPresenter();
        tutorialItem1Presenter.create(mTutorialItem1);

        tutorialItem2Presenter = new TutorialRecentFeedPresenter();
        tutorialItem2Presenter.create(mTutorialItem2);
    }

    @Override
    protected final void onBind() {
        super.onBind();

        // Each slot falls back to a blank TutorialInfo when the section, its list or the entry at
        // that index is missing; a one-element list fills slot 1 and gives slot 2 a blank, which
        // the child hides when its id is empty.
        if (tutorialSection != null && tutorialSection.tutorials != null && tutorialSection.tutorials.size() > 0) {
            // The fragment is set before each bind because the child's click consumer passes it to
            // SourceRegistry.register.
            tutorialItem1Presenter.fragment = fragment;
            tutorialItem1Presenter.bind(tutorialSection.tutorials.get(0));
        } else {
            tutorialItem1Presenter.fragment = fragment;
            tutorialItem1Presenter.bind(new TutorialInfo());
        }

        if (tutorialSection != null && tutorialSection.tutorials != null && tutorialSection.tutorials.size() > 1) {
            tutorialItem2Presenter.fragment = fragment;
            tutorialItem2Presenter.bind(tutorialSection.tutorials.get(1));
        } else {
            tutorialItem2Presenter.fragment = fragment;
            tutorialItem2Presenter.bind(new TutorialInfo());
        }

    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        tutorialItem1Presenter.destroy();
        tutorialItem2Presenter.destroy();
    }
}
