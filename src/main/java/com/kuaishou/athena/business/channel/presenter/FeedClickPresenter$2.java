package com.kuaishou.athena.business.channel.presenter;

import com.kuaishou.athena.business.detail.ui.FeedDetailActivity;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.TutorialFeedResponse;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * An unlocked tutorial is posted on EventBus, opens the detail screen and queues the unlock toast
 * for FeedDetailActivity. A locked one shows lockText for 4000 ms.
 */
final class FeedClickPresenter$2 implements Consumer<ApiResponse<TutorialFeedResponse>> {
    final FeedClickPresenter presenter;

    FeedClickPresenter$2(FeedClickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(ApiResponse<TutorialFeedResponse> tutorialFeedResponseApiResponse) {
        // With a null response, data or tutorialInfo, nothing opens, but the dialog is still
        // dismissed below.
        if (!(tutorialFeedResponseApiResponse == null || tutorialFeedResponseApiResponse.data == null || tutorialFeedResponseApiResponse.data.tutorialInfo == null)) {
            TutorialInfo tutorialInfo = tutorialFeedResponseApiResponse.data.tutorialInfo;
            if (!tutorialInfo.locked) {
                EventBus.getDefault().post(new TutorialFlagWrappers.TutorialWrapper(tutorialFeedResponseApiResponse.data.tutorialInfo));
                this.presenter.openDetail();
                ToastUtil.savePendingActivityToast(FeedDetailActivity.class, tutorialInfo.unLockText);
            } else {
                ToastUtil.showToast(tutorialInfo.lockText, 4000, 0);
            }
        }
        if (this.presenter.loadingDialog != null) {
            this.presenter.loadingDialog.dismiss();
        }
        // Clearing the field marks that no request is in flight.
        this.presenter.requestDisposable = null;
    }
}
