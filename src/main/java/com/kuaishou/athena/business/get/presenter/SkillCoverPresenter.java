/*
 * Shows a skill's cover images and turns taps on the item container into SkillCoverClickConsumer
 * calls, at most one per second. The click subscription lives from bind to unbind or to the next
 * bind.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.SkillInfo;
import com.galvivo.uget.R;

import java.util.concurrent.TimeUnit;

public class SkillCoverPresenter extends com.smile.gifmaker.mvps.presenter.BasePresenter {
    @BindView(R.id.container)
    View mItemView;

    @BindView(R.id.player)
    KwaiImageView mCoverView;

    SkillInfo skillInfo;

    /**
     * Boxed so that it stays null when no ADAPTER_POSITION was injected.
     */
    Integer adapterPosition;

    private io.reactivex.disposables.Disposable clickSubscription;

    @Override
    protected final void onBind() {
        if (skillInfo != null) {
            mCoverView.bindUrls(skillInfo.coverImgs);
            // Disposing of the old subscription before subscribing again keeps a rebind from
            // stacking click handlers.
            if (clickSubscription != null) {
                clickSubscription.dispose();
                clickSubscription = null;
            }
            clickSubscription = RxView.clicks(mItemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new SkillCoverClickConsumer(this));
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        if (clickSubscription != null) {
            clickSubscription.dispose();
            clickSubscription = null;
        }
    }

}
