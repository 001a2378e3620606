/*
 * Builds one RecyclerView for a skill from a MultiAdapter with four sections in this order: a
 * tutorial thumbnail section, a teacher heading row, a teacher list, and a no-more-tips row. A
 * single SkillTutorialsRequest feeds both lists. When a load finishes, its items fill the tutorial
 * section, and when the first flag is set, the teacher infos from its last page fill the teacher
 * list. EventBus messages about picks and unlocks patch matching tutorials in place. onCreateView
 * registers with EventBus and the request; onDestroyView undoes both and runs each child adapter's
 * release callback.
 */
package com.kuaishou.athena.business.skill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.skill.presenter.UserBriefPresenter;
import com.kuaishou.athena.business.skill.presenter.UserClickPresenter;
import com.kuaishou.athena.business.skill.presenter.UserExposureLogPresenter;
import com.kuaishou.athena.business.skill.request.SkillTutorialsRequest;
import com.kuaishou.athena.business.skill.widget.TutorialThumbAdapter;
import com.kuaishou.athena.log.PageLogger;
import com.kuaishou.athena.log.TeacherLogger;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.MultiAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kuaishou.athena.widget.recycler.SingleViewAdapter;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.page.list.PageProvider;
import com.velbeno.page.list.PageListener;
import com.velbeno.utility.Callback;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillTeacherListFragment extends BaseFragment implements PageListener, PageProvider {
    RecyclerView recyclerView;
    /**
     * Holds tutorial thumbnails from teacherDataSource.items; NoMoreTipsBinder also reads it to
     * decide visibility.
     */
    TutorialThumbAdapter teacherSection;
    /**
     * Holds teachers taken from the request's last page; TeacherSectionBinder hides the heading
     * row while it is empty.
     */
    TeacherListAdapter teacherAdapter;
    SkillTutorialsRequest teacherDataSource;
    String skillId;
    /**
     * Click subscription of the heading row; it is replaced on each bind and disposed in
     * onDestroyView.
     */
    Disposable disposable;

    /**
     * pageLogger is shared with the tutorial section and teacherLogger with the teacher rows;
     * onInvisible flushes both together.
     */
    private PageLogger pageLogger = new PageLogger();
    private TeacherLogger teacherLogger = new TeacherLogger();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The isRegistered check lets onCreateView run again without EventBus rejecting a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.recyclerView = new RecyclerView(getActivity());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.teacherSection = new TutorialThumbAdapter();
        this.teacherSection.pageLogger = this.pageLogger;
        this.teacherSection.setFragment((BaseFragment) this);
        this.teacherAdapter = new TeacherListAdapter((byte) 0);
        MultiAdapter multiAdapter = new MultiAdapter();
        // Both list adapters supply their items through FeedAdapter.getItem and destroy each view
        // holder's presenter on release; the single-view rows pass no item getter and no release
        // callback.
        multiAdapter.addAdapter(this.teacherSection, FeedAdapter::getItem, holder -> holder.presenter.destroy());
        SingleViewAdapter singleViewAdapter = new SingleViewAdapter(R.layout.tutorial_list_section_item);
        singleViewAdapter.viewBinder = new TeacherSectionBinder(this);
        multiAdapter.addAdapter(singleViewAdapter, null, null);
        multiAdapter.addAdapter(this.teacherAdapter, FeedAdapter::getItem, holder -> holder.presenter.destroy());
        SingleViewAdapter singleViewAdapter2 = new SingleViewAdapter(R.layout.get_skilltab_nomore_tips);
        singleViewAdapter2.viewBinder = new NoMoreTipsBinder(this);
        multiAdapter.addAdapter(singleViewAdapter2, null, null);
        this.recyclerView.setAdapter(multiAdapter);
        // Requires an arguments bundle; getArguments() returning null would throw here.
        this.skillId = getArguments().getString("extra_skill_id");
        this.teacherDataSource = new SkillTutorialsRequest(this.skillId);
        // Load results arrive in onFinishLoading; the listener is removed in onDestroyView.
        this.teacherDataSource.addListener(this);
        return this.recyclerView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.recyclerView != null) {
            // Clears the adapter so the RecyclerView no longer holds the MultiAdapter and its
            // sections.
            this.recyclerView.setAdapter(null);
        }
    }

    final class TeacherListAdapter extends FeedAdapter<User> {
        private TeacherListAdapter() {
        }

        TeacherListAdapter(byte b) {
            this();
        }

        @Override
        protected final RecyclerPresenter onCreatePresenter(int i) {
            RecyclerPresenter userExposureLogPresenter = new UserExposureLogPresenter();
            userExposureLogPresenter.add(new UserBriefPresenter());
            userExposureLogPresenter.add(new UserClickPresenter());
            return userExposureLogPresenter;
        }

        @Override
        protected final View onCreateItemView(ViewGroup viewGroup, int i) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommend_teacher_item, viewGroup, false);
        }

        @Override
        public final Object getCallerContext() {
            // Teacher rows get teacherLogger as caller context, separate from the tutorial
            // section's pageLogger.
            return SkillTeacherListFragment.this.teacherLogger;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops load callbacks from reaching this view's adapters.
        this.teacherDataSource.removeListener(this);
        if (this.disposable != null) {
            // Ends the heading row's click subscription; nulling the field lets
            // TeacherSectionBinder start fresh on the next bind.
            this.disposable.dispose();
            this.disposable = null;
        }
        if (this.recyclerView.getAdapter() instanceof MultiAdapter) {
            MultiAdapter multiAdapter = (MultiAdapter) this.recyclerView.getAdapter();
            if (multiAdapter.adapters != null) {
                for (RecyclerView.Adapter childAdapter : multiAdapter.adapters) {
                    // release callbacks are keyed by the child adapter's hash code shifted by 4
                    Callback callback = multiAdapter.releaseCallbacks.get(childAdapter.hashCode() << 4);
                    if (callback != null) {
                        try {
                            // For the tutorial and teacher adapters, this runs the release lambda
                            // given in onCreateView; the single-view rows were registered with no
                            // callback.
                            callback.call(childAdapter);
                        } catch (Throwable th) {
                            // a failing release must not break the view teardown
                        }
                    }
                }
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected final void onInvisible(boolean z) {
        super.onInvisible(z);
        // Flushes both loggers when z is false, or when z is true and the activity is finishing.
        if (!z || (getActivity() != null && getActivity().isFinishing())) {
            this.pageLogger.flush();
            this.teacherLogger.flush();
        }
    }

    @Override
    protected final void onVisible(boolean z) {
        super.onVisible(z);
        // Reloads on becoming visible while the tutorial section is still empty, for example when
        // an earlier load failed, since onError does nothing.
        if (this.teacherSection != null && this.teacherSection.isEmpty() && this.teacherDataSource != null) {
            this.teacherDataSource.refresh();
        }
    }

    @Override
    public final void onFinishLoading(boolean z, boolean z2) {
        // The section always takes the request's whole item list, so it is refreshed after every
        // page.
        this.teacherSection.setList(this.teacherDataSource.items);
        this.teacherSection.notifyDataSetChanged();
        if (z) {
            try {
                // Teachers are taken from the last page's response only when z is set. Any
                // exception, such as lastPage being null or of another type, is swallowed, and the
                // teacher list keeps its old contents.
                this.teacherAdapter.setList(((SkillTutorialsRequest.SkillTutorialsPage) this.teacherDataSource.lastPage).response.teacherInfos);
                this.teacherAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Errors are ignored; onVisible retries while the tutorial section is empty.
     */
    @Override
    public final void onError(boolean z, Throwable th) {
    }

    @Override
    public final void onStartLoading(boolean z, boolean z2) {
    }

    @Override
    public final PageDataSource getDataSource() {
        return this.teacherDataSource;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTutorialPickChanged(TutorialFlagWrappers.TutorialFlagWrapper tutorialFlagWrapper) {
        if (this.teacherDataSource != null) {
            boolean changed = false;
            // Copies the new pick value onto every loaded tutorial that has the same id and a
            // different pick; the section is redrawn only if at least one changed.
            for (TutorialInfo tutorialInfo : this.teacherDataSource.items) {
                if (tutorialInfo.id.equals(tutorialFlagWrapper.tutorialInfo.id) && tutorialInfo.pick != tutorialFlagWrapper.tutorialInfo.pick) {
                    tutorialInfo.pick = tutorialFlagWrapper.tutorialInfo.pick;
                    changed = true;
                }
            }
            if (changed) {
                this.teacherSection.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialFlagWrappers.TutorialWrapper tutorialWrapper) {
        if (tutorialWrapper != null) {
            TutorialInfo unlockedTutorial = tutorialWrapper.tutorialInfo;
            // Only events carrying an unlocked tutorial are applied.
            if (unlockedTutorial != null && !unlockedTutorial.locked) {
                if (this.teacherDataSource != null && this.teacherDataSource.items != null) {
                    // Unlocks matching locked tutorials in the request's items; these are matched
                    // with equals rather than by id.
                    for (int i = 0; i < this.teacherDataSource.items.size(); i++) {
                        if (this.teacherDataSource.items.get(i) instanceof TutorialInfo) {
                            TutorialInfo tutorialInfo = this.teacherDataSource.items.get(i);
                            if (tutorialInfo != null && tutorialInfo.equals(unlockedTutorial) && tutorialInfo.locked && !unlockedTutorial.locked) {
                                tutorialInfo.unlockTutorial(unlockedTutorial);
                            }
                        }
                    }
                }
                // Repeats the unlock on the section's own list. The section redraws whenever any
                // equal item is present, even one that was already unlocked, as happens when
                // setList kept the request's list.
                if (this.teacherSection != null && this.teacherSection.items != null && this.teacherSection.items.size() > 0) {
                    boolean found = false;
                    for (int i2 = 0; i2 < this.teacherSection.items.size(); i2++) {
                        if (this.teacherSection.items.get(i2) != null) {
                            TutorialInfo tutorialInfo2 = this.teacherSection.items.get(i2);
                            if (tutorialInfo2 != null && tutorialInfo2.equals(unlockedTutorial)) {
                                found = true;
                                if (tutorialInfo2.locked && !unlockedTutorial.locked) {
                                    tutorialInfo2.unlockTutorial(unlockedTutorial);
                                }
                            }
                        }
                    }
                    if (found) {
                        this.teacherSection.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
