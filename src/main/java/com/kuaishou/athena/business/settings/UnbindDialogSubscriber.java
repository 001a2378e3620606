/*
 * Each subscription shows a confirm dialog asking whether to unbind the platform. OK is routed to
 * UnbindConfirmListener and cancel to UnbindCancelListener, and both hold this subscription's
 * emitter. The stream therefore gets its outcome from the user's choice in the dialog.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.utils.DialogBuilders;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class UnbindDialogSubscriber implements ObservableOnSubscribe {
    private final AccountSettingsActivity activity;
    private final String platform;

    UnbindDialogSubscriber(AccountSettingsActivity accountSettingsActivity, String str) {
        this.activity = accountSettingsActivity;
        this.platform = str;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter nVar) {
        AccountSettingsActivity accountSettingsActivity = this.activity;
        String str = this.platform;
        // The platform's display label comes from Account.loginLabels and fills both %s
        // placeholders in the message.
        String str2 = Account.loginLabels.get(str);
        DialogBuilders.createConfirmDialog(accountSettingsActivity).setColoredMessage(String.format("是否解除绑定%s？解绑后无法使用%s登录", str2, str2)).setText("解绑").setOkListener(new UnbindConfirmListener(nVar, str)).show().setOnCancelListener(new UnbindCancelListener(nVar));
    }
}
