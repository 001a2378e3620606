/*
 * On a share tap, logs a PHOTO_SHARE Kanas action carrying the current user, author, tutorial,
 * skill and photo ids. It then opens a bottom sheet whose content is the share_dialog layout,
 * filled in by a ShareDialogBinder for the presenter. Nothing happens while feedInfo is null.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.os.Bundle;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ActivityHelperFactory;
import com.kuaishou.athena.utils.dialog.BottomSheetCreator;
import com.kuaishou.athena.widget.dialog.DialogBuilder;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;

final class ShareClickConsumer implements Consumer {

    private final DetailNormalPresenter.SharePresenter presenter;

    ShareClickConsumer(DetailNormalPresenter.SharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        if (presenter.feedInfo != null) {
            Bundle extras = new Bundle();
            extras.putString("user_id", KwaiApp.currentUser.getId());
            extras.putString("author_id", presenter.feedInfo.mAuthorInfo.userId);
            // Unlike the like and collect logs, the tutorial and skill ids are put in even when
            // they are empty or null.
            extras.putString("tutorial_id", presenter.feedInfo.mTutorialId);
            extras.putString("skill_id", presenter.feedInfo.mSkillId);
            extras.putString("photo_id", presenter.feedInfo.mItemId);
            KanasLog.logAction("PHOTO_SHARE", extras);
            // The builder returned here is cast to BottomSheetCreator for show, so the factory
            // must return one. Both params are set before the sheet is shown.
            DialogBuilder builder = ActivityHelperFactory.create(presenter.getActivity());
            ShareDialogBinder binder = new ShareDialogBinder(presenter);
            builder.params.contentLayoutRes = R.layout.share_dialog;
            builder.params.contentViewBinder = binder;
            ((BottomSheetCreator) builder).show();
        }
    }
}
