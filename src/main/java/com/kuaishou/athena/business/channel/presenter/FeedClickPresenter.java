/*
 * Handles taps on a feed item container: each click, throttled to one per second, is passed to a
 * FeedClickConsumer bound to this presenter. openDetail registers the list's page data source,
 * starts FeedDetailActivity with the item id, source id and fromType, and queues a CLICK study
 * log. The nested cancel listener and consumers share loadingDialog and requestDisposable with the
 * presenter for a tutorial request. They open the detail screen only for an unlocked tutorial and
 * show the lock text otherwise. Either way they dismiss the dialog and clear the request, which
 * onDestroy also disposes.
 */
package com.kuaishou.athena.business.channel.presenter;

import android.content.DialogInterface;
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
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.TutorialFeedResponse;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.access.Reference;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

public class FeedClickPresenter extends Presenter {

    public FeedInfo feed;
    BaseFragment activity;
    public Integer position;
    /**
     * openDetail reads the PageDataSource through Accessors, using this reference's target and
     * key.
     */
    Reference<PageDataSource> photoHolder;//传递给detail页的photoshodler
    TutorialThumbFeedPresenter.FeedThumbState tutorialListener;


    /**
     * Both are set elsewhere and cleared by the nested consumers when a request ends.
     */
    LoadingDialog2 loadingDialog;
    Disposable requestDisposable;
    private Disposable clickDisposable;
    /**
     * Set at construction. It is sent to the detail screen as "key_from" and used to work out the
     * logged page type.
     */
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
            // Disposing the previous subscription before subscribing again stops repeated binds
            // from stacking click handlers on the same view.
            if (clickDisposable != null) {
                clickDisposable.dispose();
                clickDisposable = null;
            }
            // With taps at 0 ms, 400 ms and 1100 ms, the first and third pass and the one at 400
            // ms is dropped.
            clickDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(mContainer)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new FeedClickConsumer(this));
        }
    }
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // On destroy, pending clicks and any running request are disposed, and an open dialog is
        // dismissed.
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

    void openDetail() {
        // The data source is registered with SourceRegistry under this fragment, and the returned
        // id is what the detail screen receives. photoHolder must be set before this runs.
        String srcId = SourceRegistry.register(activity, (PageDataSource) Accessors.get(photoHolder.target, photoHolder.key));
        FeedDetailActivity.PhotoDetailParam param = new FeedDetailActivity.PhotoDetailParam(feed.mItemId, srcId);
        Intent intent = new Intent(getContext(), FeedDetailActivity.class);
        intent.putExtra("key_from", fromType);
        // Parceler wraps the parameter object so it can be put into the intent extras.
        intent.putExtra("PHOTO", org.parceler.Parcels.wrap(param));
        // The activity is started from the application context rather than an Activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KwaiApp.getInstance().startActivity(intent);
        StudyActionLog actionLog = new StudyActionLog();
        actionLog.actionType = "CLICK";
        actionLog.itemId = feed.mItemId;
        actionLog.actionTs = System.currentTimeMillis();
        // The page type is worked out from fromType and the page Kanas currently reports.
        actionLog.pageType = StudyActionLog.resolveActionType(fromType, KanasLog.getCurrentPage());
        actionLog.llsid = feed.mLlsid;
        RealTimeLogManager.getInstance().enqueueLog(actionLog);
    }

    /**
     * When the user cancels the loading dialog, the running request is disposed so neither
     * consumer runs for it afterwards.
     */
    static final class RequestCancelListener implements DialogInterface.OnCancelListener {
        final FeedClickPresenter presenter;

        RequestCancelListener(FeedClickPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            if (this.presenter.requestDisposable != null) {
                this.presenter.requestDisposable.dispose();
                this.presenter.requestDisposable = null;
            }
        }
    }

    static final class TutorialDetailConsumer implements Consumer<ApiResponse<TutorialFeedResponse>> {
        final FeedClickPresenter presenter;

        TutorialDetailConsumer(FeedClickPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void accept(ApiResponse<TutorialFeedResponse> tutorialFeedResponseApiResponse) {
            // A null response, data or tutorialInfo opens and shows nothing, but the dialog is
            // still dismissed below.
            if (!(tutorialFeedResponseApiResponse == null || tutorialFeedResponseApiResponse.data == null || tutorialFeedResponseApiResponse.data.tutorialInfo == null)) {
                TutorialInfo tutorialInfo = tutorialFeedResponseApiResponse.data.tutorialInfo;
                if (!tutorialInfo.locked) {
                    // The tutorial event is posted before the detail screen opens. The unlock text
                    // is stored as a pending toast for FeedDetailActivity instead of being shown
                    // here.
                    EventBus.getDefault().post(new TutorialFlagWrappers.TutorialWrapper(tutorialFeedResponseApiResponse.data.tutorialInfo));
                    this.presenter.openDetail();
                    ToastUtil.savePendingActivityToast(FeedDetailActivity.class, tutorialInfo.unLockText);
                } else {
                    // The lock text stays up for 4000 ms as a hint toast.
                    ToastUtil.showToast(tutorialInfo.lockText, 4000, ToastUtil.TYPE_TOAST_HINT);
                }
            }
            if (this.presenter.loadingDialog != null) {
                this.presenter.loadingDialog.dismiss();
            }
            // Clearing the field means a later cancel or onDestroy does not act on a finished
            // request.
            this.presenter.requestDisposable = null;
        }
    }

    static final class TutorialDetailErrorConsumer implements Consumer<Throwable> {
        final FeedClickPresenter presenter;

        TutorialDetailErrorConsumer(FeedClickPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void accept(Throwable error) throws Exception {
            if (this.presenter.loadingDialog != null) {
                this.presenter.loadingDialog.dismiss();
            }
            this.presenter.requestDisposable = null;
            // The error is passed to ErrorToaster after the dialog is closed and the request
            // cleared.
            ErrorToaster.handle(error);
        }
    }
}
