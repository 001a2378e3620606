package com.kuaishou.athena.business.channel.presenter;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.detail.player.SourceRegistry;
import com.kuaishou.athena.business.detail.ui.FeedDetailActivity;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbFeedPresenter;
import com.kuaishou.athena.log.RealTimeLogManager;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.StudyActionLog;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.access.Reference;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Opens the feed detail screen when the item container is clicked.
 */
public class FeedClickPresenter extends Presenter {

    public FeedInfo feed;
    BaseFragment activity;
    public Integer position;
    Reference<PageDataSource> photoHolder;//传递给detail页的photoshodler
    TutorialThumbFeedPresenter.FeedThumbState tutorialListener;


    LoadingDialog2 loadingDialog;
    Disposable requestDisposable;
    private Disposable clickDisposable;
    private int fromType;

    @BindView(R.id.feed_grid_item_container) View mContainer;
    public FeedClickPresenter(int fromType) {
        this.fromType = fromType;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
    }
    @Override
    protected final void onBind() {
        if (mContainer != null) {
            // Rebinding disposes the earlier subscription so a reused view never carries two click
            // handlers.
            if (clickDisposable != null) {
                clickDisposable.dispose();
                clickDisposable = null;
            }
            // throttleFirst lets the first click through and drops any further clicks within the
            // next second.
            clickDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(mContainer)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new FeedClickConsumer(this));
        }
    }
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (clickDisposable != null) {
            clickDisposable.dispose();
            clickDisposable = null;
        }
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Requires feed, activity and photoHolder to be set. The page data source is registered so the
     * detail screen receives its id together with the item id.
     */
    void openDetail() {
        String srcId = SourceRegistry.register(activity, (PageDataSource) Accessors.get(photoHolder.target, photoHolder.key));
        FeedDetailActivity.PhotoDetailParam param = new FeedDetailActivity.PhotoDetailParam(feed.mItemId, srcId);
        Intent intent = new Intent(getContext(), FeedDetailActivity.class);
        intent.putExtra("key_from", fromType);
        intent.putExtra("PHOTO", org.parceler.Parcels.wrap(param));
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KwaiApp.getInstance().startActivity(intent);
        // The click is logged after the detail screen is launched, tagged with the page type
        // derived from fromType and the current page.
        StudyActionLog actionLog = new StudyActionLog();
        actionLog.actionType = "CLICK";
        actionLog.itemId = feed.mItemId;
        actionLog.actionTs = System.currentTimeMillis();
        actionLog.pageType = StudyActionLog.resolveActionType(fromType, KanasLog.getCurrentPage());
        actionLog.llsid = feed.mLlsid;
        RealTimeLogManager.getInstance().enqueueLog(actionLog);
    }
}
