/*
 * Runs after a share completes. It reports the share to the API using the completion data as the
 * item id; on success ShareCountIncrementer bumps the local count, and NoOpConsumer swallows
 * errors. It then queues a SHARE action log with RealTimeLogManager. The log is built right after
 * subscribing and does not depend on the API result.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.log.RealTimeLogManager;
import com.kuaishou.athena.model.StudyActionLog;
import com.kuaishou.athena.share.ShareRequest;
import com.kwai.kanas.core.log.KanasLog;

final class ShareCallback implements ShareRequest.Callback {
    private final DetailNormalPresenter.SharePresenter presenter;

    @Override
    public final void onComplete(Object data) {
        DetailNormalPresenter.SharePresenter presenter = this.presenter;
        KwaiApp.getApiService().shared(String.valueOf(data)).subscribe(new ShareCountIncrementer(presenter), NoOpConsumer.NO_OP);
        StudyActionLog actionLog = new StudyActionLog();
        actionLog.actionType = "SHARE";
        actionLog.itemId = String.valueOf(data);
        actionLog.actionTs = System.currentTimeMillis();
        actionLog.pageType = StudyActionLog.resolveActionType(presenter.position, KanasLog.getCurrentPage());
        actionLog.llsid = presenter.feedInfo.mLlsid;
        RealTimeLogManager.getInstance().enqueueLog(actionLog);

    }

    ShareCallback(final DetailNormalPresenter.SharePresenter presenter) {
        this.presenter = presenter;
    }
}
