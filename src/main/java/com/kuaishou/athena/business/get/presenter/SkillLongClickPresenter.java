/*
 * Turns long presses on the item container into the skill deletion flow, which starts with the
 * bottom sheet from DeleteDialogConsumer. The subscription is replaced on each bind and disposed
 * of on unbind.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.utils.DisposableUtils;
import com.galvivo.uget.R;

import io.reactivex.internal.functions.Functions;

public class SkillLongClickPresenter extends com.smile.gifmaker.mvps.presenter.BasePresenter {
    SkillInfo skillInfo;
    @BindView(R.id.container)
    View mItemView;
    private io.reactivex.disposables.Disposable longClickSubscription;

    @Override
    protected final void onBind() {
        super.onBind();
        // The old subscription is disposed of before a new one is made, so a rebind never opens
        // two sheets for one press.
        DisposableUtils.disposeQuietly(longClickSubscription);
        longClickSubscription = null;

        if (mItemView != null) {
            com.jakewharton.rxbinding2.internal.Preconditions.checkNotNull(mItemView, "view == null");
            longClickSubscription = com.jakewharton.rxbinding2.view.RxView.longClicks(mItemView)
                    .subscribe(new DeleteDialogConsumer(this), Functions.emptyConsumer());
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        DisposableUtils.disposeQuietly(longClickSubscription);
        longClickSubscription = null;
    }

}
