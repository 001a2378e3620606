/*
 * Runnable behind the QQ icon; unlike loginWithSns, it goes through the access-token API.
 */
package com.kuaishou.athena.account.login.sns;

import android.os.Bundle;

import com.kuaishou.athena.widget.LoadingDialog;
import com.kwai.kanas.interfaces.TaskEvent;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.auth.AuthProviderFactory;

import timber.log.Timber;

final class QqLoginTask implements Runnable {
    private final SnsLoginPanel owner;

    @Override
    public final void run() {
        SnsLoginPanel owner = this.owner;
        LoadingDialog loadingv = new LoadingDialog();
        loadingv.show(owner.fragment.getFragmentManager(), "login");
        // The QQ auth result is mapped by SnsLoginFunction with check tag "nova_qq". Success goes
        // to SnsTokenLoginConsumer, which saves a SnsTokenAccount; on error the dialog is
        // dismissed.
        AuthProviderFactory.create(owner.fragment.getActivity(), "QQ").login()
                .flatMap(new SnsLoginFunction("nova_qq"))
                .subscribe(new SnsTokenLoginConsumer(owner, "QQ", loadingv), new DismissLoadingConsumer(loadingv));
        // The SNS_LOGIN task event is logged right after subscribing, so it is sent whatever the
        // login outcome.
        Bundle params = new Bundle();
        params.putString("sns_type", "QQ");
        TaskEvent kanasEvent = new TaskEvent.Builder().setType(1).setAction("SNS_LOGIN").setParams(params).build();
        KanasLog.logTaskEvent(kanasEvent);
        // Timber.tag applies to the next log call only, so the debug line below is written under
        // it.
        Timber.tag("LOG_SDK_TAG");
        Timber.d("SNS_LOGIN");

    }

    QqLoginTask(SnsLoginPanel owner) {
        this.owner = owner;
    }
}
