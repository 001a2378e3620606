/*
 * Fills an official-message tile that reuses the mate tile layout: hides the tips and skill tag,
 * shows a fixed icon and title, and toggles an unread marker from the stored unread count. The
 * marker refreshes on every bind and on every EmptyBucket EventBus event, which
 * SystemMessageOpenTask posts after resetting the count to zero.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.wrapper.EmptyContainers.EmptyBucket;
import com.galvivo.uget.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfficialMessagePresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
    @BindView(R.id.avatar) KwaiImageView icon;
    @BindView(R.id.name) TextView title;
    @BindView(R.id.tips) View tips;
    @BindView(R.id.tip) View tip;
    @BindView(R.id.skill_tag) View tag;

    @Override
    protected final void onCreate() {
        super.onCreate();

        // tips and tip may be null because their binding does not require them; tag is a required
        // binding.
        if (tips != null) tips.setVisibility(View.GONE);
        tag.setVisibility(View.GONE);

        icon.bindResource(R.drawable.official_service, 0, 0);
        title.setText("\u76d6\u83cc");

        // The isRegistered guard keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Always unselected, since the shared tile layout uses the selected state for mates.
        rootView.setSelected(false);
        refreshTipVisibility();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadMessageChange(EmptyBucket event) {
        refreshTipVisibility();
    }

    private void refreshTipVisibility() {
        if (tip != null)
            tip.setVisibility(AppPreferences.getUnreadOfficialMessage() > 0 ?
            View.VISIBLE : View.INVISIBLE);
    }
}
