/*
 * Hosts the home list of skills, tutorial sections and search entries, giving the RecyclerFragment
 * base a GetAdapter, a MixPagePresenter data source and an EmptyTipsPresenter. While the page is
 * visible, accelerometer tilt is passed to the registered BadgeMotionListeners, starting 500 ms
 * after each onVisible. Skills and tutorials are recorded once each as their views attach, and
 * these records are sent as log events when the page is left. EventBus events reload the list or
 * unlock tutorials in place. The parallaxItems list is shared by the sensor callback,
 * addListener/removeListener and the lifecycle methods; onDestroyView sets it to null and
 * onCreateView rebuilds it.
 */
package com.kuaishou.athena.business.get2.home;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.get.model.BadgeMotionListener;
import com.kuaishou.athena.business.get.model.BadgeStateListener;
import com.kuaishou.athena.business.get.model.SkillCategoryInfo;
import com.kuaishou.athena.business.get.presenter.SkillBadgePresenter;
import com.kuaishou.athena.business.get.presenter.SkillCoverPresenter;
import com.kuaishou.athena.business.get.presenter.SkillLongClickPresenter;
import com.kuaishou.athena.business.get.presenter.SkillNamePresenter;
import com.kuaishou.athena.business.get.presenter.SkillTimePresenter;
import com.kuaishou.athena.business.get2.list.EmptySkillItem;
import com.kuaishou.athena.business.get2.list.MixPagePresenter;
import com.kuaishou.athena.business.get2.list.NoMoreFooter;
import com.kuaishou.athena.business.get2.list.SkillHeader;
import com.kuaishou.athena.business.get2.list.TutorialSection;
import com.kuaishou.athena.business.get2.presenter.RecentTutorialsPresenter;
import com.kuaishou.athena.business.get2.presenter.SearchPresenter;
import com.kuaishou.athena.business.mate.presenter.MatesHeaderLayoutPresenter;
import com.kuaishou.athena.log.SkillPickLog;
import com.kuaishou.athena.log.LogSwitch;
import com.kuaishou.athena.log.TutorialLogger;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.model.wrapper.EmptyPlaceholder;
import com.kuaishou.athena.model.wrapper.SkillWrappers;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.log.RealTimeLogManager;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;
import com.smile.inject.core.provider.NamedConsumer;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.ViewInflater;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public final class GetFragment extends RecyclerFragment implements BadgeStateListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; onVisible and onInvisible use it without a
     * null check, so they depend on a live view.
     */
    SensorManager sensorManager;
    Sensor accelerometer;
    /**
     * Badges that follow the tilt; null between onDestroyView and the next onCreateView, and while
     * it is null, adding and removing listeners does nothing.
     */
    private List<BadgeMotionListener> parallaxItems = new ArrayList();
    private MatesHeaderLayoutPresenter matesHeaderPresenter;
    /**
     * Gathers shown skills by id until onInvisible reports and clears them.
     */
    private SkillPickLog skillLogger = new SkillPickLog();
    private TutorialLogger tutorialLogger = new TutorialLogger();
    private GetAdapter adapter = new GetAdapter();
    /**
     * Assigned in createTipsController; onInvisible checks it for null before reading its
     * empty-state switch.
     */
    private EmptyTipsPresenter emptyTips;
    /**
     * Holds only the delayed sensor start; each lifecycle method below first removes what is
     * pending on it.
     */
    private Handler handler = new Handler();
    // Passes the device tilt from the accelerometer to the registered badges.
    SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public final void onAccuracyChanged(Sensor sensor, int i) {
        }

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            // Other sensor types are ignored.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float f = sensorEvent.values[0];
                float f2 = sensorEvent.values[1];
                // The list can be null after onDestroyView, so it is checked before each pass.
                if (GetFragment.this.parallaxItems != null) {
                    for (int i = 0; i < GetFragment.this.parallaxItems.size(); i++) {
                        BadgeMotionListener badgeMotionListener = (BadgeMotionListener) GetFragment.this.parallaxItems.get(i);
                        if (badgeMotionListener != null) {
                            // X is inverted and damped harder than Y: values[0]=4 and values[1]=2
                            // give onMove(-1.0, 1.0).
                            badgeMotionListener.onMove((-f) * 0.25f, f2 * 0.5f);
                        }
                    }
                }
            }
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // onCreateView can run again for the same fragment, and EventBus rejects registering a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Type 1 is Sensor.TYPE_ACCELEROMETER; on a device without one this is null.
        this.accelerometer = this.sensorManager.getDefaultSensor(1);
        // Rebuilds the list that onDestroyView set to null, so badges can register again.
        if (this.parallaxItems == null) {
            this.parallaxItems = new ArrayList();
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Collects show events for skills and tutorials as their items are attached.
        this.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public final void onChildViewDetachedFromWindow(View view) {
            }

            @Override
            public final void onChildViewAttachedToWindow(View view) {
                // Detached or stale views can give a position of -1 or past the end, and those are
                // skipped.
                int childAdapterPosition = GetFragment.this.recyclerView.getChildAdapterPosition(view);
                if (childAdapterPosition >= 0 && childAdapterPosition < GetFragment.this.getDataSource().getItems().size()) {
                    Object obj = GetFragment.this.getDataSource().getItems().get(childAdapterPosition);
                    // SkillCategoryInfo items pass the SkillInfo check but are left out of the
                    // skill log.
                    if (obj != null && obj instanceof SkillInfo && !(obj instanceof SkillCategoryInfo)) {
                        SkillPickLog skillPickLog = GetFragment.this.skillLogger;
                        SkillInfo skillInfo = (SkillInfo) obj;
                        // Logged position is one-based: the item at adapter position 0 is logged
                        // with index 1.
                        int index = childAdapterPosition + 1;
                        // The first sighting is kept, so a skill scrolled past again keeps its
                        // first index and pick value until the log is cleared.
                        if (skillInfo != null && !skillPickLog.skillPicks.containsKey(skillInfo.id)) {
                            SkillPickLog.SkillPickItem skillPickItem = new SkillPickLog.SkillPickItem();
                            skillPickItem.skillId = skillInfo.id;
                            skillPickItem.pick = skillInfo.pick;
                            skillPickItem.index = index;
                            skillPickLog.skillPicks.put(skillInfo.id, skillPickItem);
                        }
                    } else if (obj != null && obj instanceof TutorialSection) {
                        TutorialLogger logger = GetFragment.this.tutorialLogger;
                        List<TutorialInfo> list = ((TutorialSection) obj).tutorials;
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                TutorialInfo tutorialInfo = list.get(i);
                                // Each tutorial in a section is added once by id; null entries and
                                // ids already seen are skipped.
                                if (tutorialInfo != null && !logger.tutorialItems.containsKey(tutorialInfo.id)) {
                                    TutorialLogger.TutorialItem tutorialItem = new TutorialLogger.TutorialItem();
                                    tutorialItem.photoId = tutorialInfo.latestFeedId;
                                    tutorialItem.tutorialId = tutorialInfo.id;
                                    tutorialItem.skillId = tutorialInfo.skillId;
                                    logger.tutorialItems.put(tutorialInfo.id, tutorialItem);
                                }
                            }
                        }
                    }
                }
            }
        });
        this.matesHeaderPresenter = new MatesHeaderLayoutPresenter();
        this.matesHeaderPresenter.create(view.findViewById(R.id.companion_header));
        // The header presenter is bound to this fragment under the name FRAGMENT.
        this.matesHeaderPresenter.bind(new NamedConsumer("FRAGMENT", this));
    }

    @Override
    protected final void onVisible(boolean z) {
        super.onVisible(z);
        // Removes a start still pending from an earlier onVisible, so only the latest one runs.
        this.handler.removeCallbacksAndMessages(null);
        // Sensor updates and badge onStart begin 500 ms after becoming visible; if onInvisible
        // comes first it removes this runnable, and neither happens.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                GetFragment.this.sensorManager.registerListener(GetFragment.this.sensorListener, GetFragment.this.accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
                if (GetFragment.this.parallaxItems != null) {
                    for (int i = 0; i < GetFragment.this.parallaxItems.size(); i++) {
                        BadgeMotionListener badgeMotionListener = (BadgeMotionListener) GetFragment.this.parallaxItems.get(i);
                        if (badgeMotionListener != null) {
                            badgeMotionListener.onStart();
                        }
                    }
                }
            }
        }, 500);
        // Each time the page is shown, the real-time log is triggered, data is requested and a GET
        // page-show event is logged with the user id.
        RealTimeLogManager.getInstance().trigger();
        requestData();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", KwaiApp.currentUser.getId());
        KanasLog.INSTANCE.logPageShow("GET", bundle);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("GET ENTER -- ".concat(String.valueOf(bundle)), new Object[0]);
    }

    @Override
    protected final void onInvisible(boolean z) {
        super.onInvisible(z);
        // Cancels the delayed start before unregistering, or it could register the listener again
        // after the page was hidden.
        this.handler.removeCallbacksAndMessages(null);
        this.sensorManager.unregisterListener(this.sensorListener);
        if (this.parallaxItems != null) {
            for (int i = 0; i < this.parallaxItems.size(); i++) {
                BadgeMotionListener badgeMotionListener = this.parallaxItems.get(i);
                if (badgeMotionListener != null) {
                    badgeMotionListener.onStop();
                }
            }
        }
        // Report the collected show events.
        if (!z || (getActivity() != null && getActivity().isFinishing())) {
            SkillPickLog skillPickLog = this.skillLogger;
            if (!skillPickLog.skillPicks.isEmpty()) {
                // Each item is turned into a JSON string by Gson and put in the array, so the
                // params hold an array of strings, one per skill.
                JSONArray jSONArray = new JSONArray();
                for (SkillPickLog.SkillPickItem skillPickItem : skillPickLog.skillPicks.values()) {
                    jSONArray.put(GsonProvider.skipAutoSyncGson.toJson(skillPickItem));
                }
                LogEvent.Builder logEventBuilder = new LogEvent.Builder();
                logEventBuilder.setAction("SHOW_SKILL");
                logEventBuilder.setParams(jSONArray.toString());
                KanasLog.INSTANCE.logCustomEvent(logEventBuilder.build());
                // Cleared after sending, so the next report covers only skills shown since.
                skillPickLog.skillPicks.clear();
                Timber.tag("LOG_SDK_TAG");
                Timber.d(logEventBuilder.getAction() + " -- " + jSONArray.toString(), new Object[0]);
            }
            // Tutorial records are sent through the logger's own flush.
            this.tutorialLogger.flush();
            if (this.emptyTips != null) {
                EmptyTipsPresenter emptyTipsPresenter = this.emptyTips;
                if (emptyTipsPresenter.emptyState != null) {
                    LogSwitch logSwitch = emptyTipsPresenter.emptyState;
                    // Sends SHOW_EMPTY at most once for each time the empty tip was shown, then
                    // switches it off.
                    if (logSwitch.enabled) {
                        LogEvent.Builder logEventBuilder2 = new LogEvent.Builder();
                        logEventBuilder2.setAction("SHOW_EMPTY");
                        KanasLog.INSTANCE.logCustomEvent(logEventBuilder2.build());
                        Timber.tag("LOG_SDK_TAG");
                        Timber.d(logEventBuilder2.getAction(), new Object[0]);
                        logSwitch.enabled = false;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(EmptyMarker emptyMarker) {
        // A full reset: clears the list, stops any load in progress and loads again, whether or
        // not the page is visible.
        clearData();
        cancelLoading();
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(EmptyPlaceholder emptyPlaceholder) {
        // Reloads only while visible; a hidden page loads again through onVisible instead.
        if (this.fragmentVisible) {
            cancelLoading();
            requestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(SkillWrappers.SkillSourceWrapper skillSourceWrapper) {
        // Reloads only when the changed skill is in the current list, matched by equals.
        if (skillSourceWrapper.skillInfo != null && getDataSource().getItems().contains(skillSourceWrapper.skillInfo)) {
            cancelLoading();
            requestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(TutorialFlagWrappers.TutorialWrapper tutorialWrapper) {
        // Only acts for an unlocked tutorial with at least one feed.
        if (tutorialWrapper != null && tutorialWrapper.tutorialInfo != null && !tutorialWrapper.tutorialInfo.locked && tutorialWrapper.tutorialInfo.feedInfos != null && tutorialWrapper.tutorialInfo.feedInfos.size() > 0) {
            boolean z = false;
            // First updates the loader's copy of matching locked tutorials, with no redraw.
            if (!(this.pageLoader == null || this.pageLoader.getItems() == null || this.pageLoader.getItems().size() <= 0)) {
                for (int i = 0; i < this.pageLoader.getItems().size(); i++) {
                    if (this.pageLoader.getItems().get(i) != null && (this.pageLoader.getItems().get(i) instanceof TutorialInfo)) {
                        TutorialInfo tutorialInfo = (TutorialInfo) this.pageLoader.getItems().get(i);
                        if (tutorialInfo != null && tutorialInfo.equals(tutorialWrapper.tutorialInfo) && tutorialInfo.locked && !tutorialWrapper.tutorialInfo.locked) {
                            tutorialInfo.unlockTutorial(tutorialWrapper.tutorialInfo);
                        }
                    }
                }
            }
            // Then updates the adapter's copy; z is set for any match, even one already unlocked,
            // so any matching tutorial causes a full redraw.
            if (this.adapter != null && this.adapter.items != null && this.adapter.items.size() > 0) {
                for (int i2 = 0; i2 < this.adapter.items.size(); i2++) {
                    if (this.adapter.items.get(i2) != null) {
                        Object obj = this.adapter.items.get(i2);
                        if (obj != null && (obj instanceof TutorialInfo) && obj.equals(tutorialWrapper.tutorialInfo)) {
                            if (((TutorialInfo) obj).locked && !tutorialWrapper.tutorialInfo.locked) {
                                ((TutorialInfo) obj).unlockTutorial(tutorialWrapper.tutorialInfo);
                            }
                            z = true;
                        }
                    }
                }
                if (z) {
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected final boolean isAutoLoadEnabled() {
        // Automatic loading happens only while the page is visible.
        return this.fragmentVisible;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.accelerometer = null;
        this.sensorManager = null;
        if (this.matesHeaderPresenter != null) {
            this.matesHeaderPresenter.destroy();
        }
        if (this.parallaxItems != null) {
            this.parallaxItems.clear();
            // Set to null after clearing, so late add and remove calls and sensor loops skip it
            // until onCreateView.
            this.parallaxItems = null;
        }
        this.handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No duplicate check: a listener added twice gets each onMove, onStart and onStop twice.
     */
    @Override
    public final void addListener(BadgeMotionListener badgeMotionListener) {
        if (this.parallaxItems != null) {
            this.parallaxItems.add(badgeMotionListener);
        }
    }

    @Override
    public final void removeListener(BadgeMotionListener badgeMotionListener) {
        if (this.parallaxItems != null) {
            // Removes only the first occurrence of a listener added more than once.
            this.parallaxItems.remove(badgeMotionListener);
        }
    }

    @Override
    protected final FeedAdapter createPageList() {
        // The adapter is created with the fragment, so the same instance is returned each time the
        // list is rebuilt.
        return this.adapter;
    }

    @Override
    protected final PageDataSource createDataSource() {
        return new MixPagePresenter();
    }

    @Override
    protected final TipsCallback createTipsController() {
        // Kept in a field so onInvisible can read its empty-state switch; tipsEnabled is turned
        // off here before it is returned.
        this.emptyTips = new EmptyTipsPresenter(this);
        this.emptyTips.tipsEnabled = false;
        return this.emptyTips;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.get2_recycler_list_layout;
    }

    /**
     * Maps each item class to a view type, layout and presenter chain. Types 0 to 4 must match
     * across the three methods.
     */
    public static final class GetAdapter extends FeedAdapter<Object> {
        @Override
        public final int getItemViewType(int i) {
            Object item = getItem(i);
            if (item != null) {
                // Checks run in order, so an item matching more than one class takes the first
                // type.
                if (item instanceof SkillHeader) {
                    return 1;
                }
                if (item instanceof TutorialSection) {
                    return 0;
                }
                if (item instanceof SkillInfo) {
                    return 2;
                }
                if (item instanceof EmptySkillItem) {
                    return 3;
                }
                if (item instanceof NoMoreFooter) {
                    return 4;
                }
            }
            // Items of any other class fall back to the base type, which onCreateItemView does not
            // cover.
            return super.getItemViewType(i);
        }

        @Override
        protected final View onCreateItemView(ViewGroup viewGroup, int i) {
            switch (i) {
                case 0:
                    return ViewInflater.inflate(viewGroup, R.layout.get2_category_tutorial);
                case 1:
                    return ViewInflater.inflate(viewGroup, R.layout.get2_category_skill);
                case 2:
                    return ViewInflater.inflate(viewGroup, R.layout.get2_skill_item);
                case 3:
                    return ViewInflater.inflate(viewGroup, R.layout.get2_search_item);
                case 4:
                    return ViewInflater.inflate(viewGroup, R.layout.get2_search_button);
                default:
                    // Any type other than 0 to 4 gets no view.
                    return null;
            }
        }

        @Override
        protected final RecyclerPresenter onCreatePresenter(int i) {
            RecyclerPresenter recyclerPresenter = new RecyclerPresenter();
            // Type 1 headers get an empty presenter, types 3 and 4 share SearchPresenter, and
            // other types get none.
            switch (i) {
                case 0:
                    recyclerPresenter.add(new RecentTutorialsPresenter());
                    break;
                case 2:
                    recyclerPresenter.add(new SkillCoverPresenter()).add(new SkillNamePresenter()).add(new SkillTimePresenter()).add(new SkillBadgePresenter()).add(new SkillLongClickPresenter());
                    break;
                case 3:
                case 4:
                    recyclerPresenter.add(new SearchPresenter());
                    break;
            }
            return recyclerPresenter;
        }
    }
}
