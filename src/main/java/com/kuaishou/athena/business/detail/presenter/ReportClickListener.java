/*
 * Handles a tap on the report entry of the share dialog. It opens the report web page immersively
 * with the feed's item id and llsid as query parameters and dismisses the dialog when one was
 * given. It then logs a PHOTO_REPORT event carrying the current user, author, tutorial, skill and
 * photo ids. Everything is read from the share presenter's feedInfo at click time.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.kwai.kanas.core.log.KanasLog;

final class ReportClickListener implements View.OnClickListener {
    private final DetailNormalPresenter.SharePresenter presenter;
    private final DialogInterface dialog;

    @Override
    public final void onClick(View v) {
        final DetailNormalPresenter.SharePresenter presenter = this.presenter;
        DialogInterface dialog = this.dialog;
        // Example: item id 42 and llsid 7 append ?itemId=42&llsid=7 to the report URL; the values
        // are concatenated as they are.
        WebViewActivity.openUrlImmersive(v.getContext(), UrlHelper.buildUrl("/html/UGet/app/report/index.html") + "?itemId=" + presenter.feedInfo.mItemId + "&llsid=" + presenter.feedInfo.mLlsid);
        if (dialog != null) {
            dialog.dismiss();
        }
        Bundle params = new Bundle();
        params.putString("user_id", KwaiApp.currentUser.getId());
        params.putString("author_id", presenter.feedInfo.mAuthorInfo.userId);
        params.putString("tutorial_id", presenter.feedInfo.mTutorialId);
        params.putString("skill_id", presenter.feedInfo.mSkillId);
        params.putString("photo_id", presenter.feedInfo.mItemId);
        KanasLog.logEvent("PHOTO_REPORT", params);
    }

    ReportClickListener(final DetailNormalPresenter.SharePresenter presenter, final DialogInterface dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }
}
