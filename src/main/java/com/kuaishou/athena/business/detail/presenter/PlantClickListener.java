/*
 * Handles a tap on a PlantPresenter's collect button. If feedInfo is already planted, it passes
 * UnplantRunnable to Account.requireLogin; otherwise it passes PlantRunnable. Both are built on
 * plantHelper. Only planting is logged, as a COLLECT_PHOTO Kanas action plus a Timber debug line.
 * Taps do nothing while feedInfo is null.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.business.detail.action.PlantRunnable;
import com.kuaishou.athena.business.detail.action.UnplantRunnable;
import com.kwai.kanas.core.log.KanasLog;

final class PlantClickListener implements View.OnClickListener {

    private final DetailNormalPresenter.PlantPresenter presenter;

    PlantClickListener(DetailNormalPresenter.PlantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        if (presenter.feedInfo != null) {
            if (presenter.feedInfo.mPlanted) {
                Account.requireLogin(presenter.getActivity(), new UnplantRunnable(presenter.plantHelper));
            } else {
                Account.requireLogin(presenter.getActivity(), new PlantRunnable(presenter.plantHelper));

                // Photo and author ids are always logged, and tutorial and skill ids only when
                // they are non-empty. feedInfo.mAuthorInfo must be non-null.
                Bundle extras = new Bundle();
                extras.putString("photo_id", presenter.feedInfo.mItemId);
                extras.putString("author_id", presenter.feedInfo.mAuthorInfo.userId);
                if (!TextUtils.isEmpty(presenter.feedInfo.mTutorialId)) {
                    extras.putString("tutorial_id", presenter.feedInfo.mTutorialId);
                }
                if (!TextUtils.isEmpty(presenter.feedInfo.mSkillId)) {
                    extras.putString("skill_id", presenter.feedInfo.mSkillId);
                }
                KanasLog.logAction("COLLECT_PHOTO", extras);
                // Timber.tag applies only to the next debug call.
                timber.log.Timber.tag("LOG_SDK_TAG");
                timber.log.Timber.d("COLLECT_PHOTO -- " + extras.toString(), new Object[0]);
            }
        }
    }
}
