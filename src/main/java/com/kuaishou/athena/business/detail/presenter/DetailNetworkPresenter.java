/*
 * Reacts to network state on the detail screen by asking, through a dialog, whether to play over
 * mobile data, and by pushing play or pause events into a shared PlayEvent subject. A
 * DetailTipsView callback in the shared listeners set turns a pending flag on or off, and the
 * EventBus network handlers act only while that flag is set. onBind registers on the bus, joins
 * the listeners set and subscribes a NetworkPlayEventListener to the subject; onUnbind reverses
 * all three and dismisses a showing dialog.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.app.Dialog;
import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.detail.event.PlayEvent;
import com.kuaishou.athena.business.detail.ui.DetailTipsView;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.utils.AppEventBus;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kuaishou.athena.utils.ToastUtil;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.event.MobileConnectedEvent;
import com.velbeno.utility.event.NetworkChangedEvent;
import com.velbeno.utility.event.WifiConnectedEvent;
import com.velbeno.utility.utils.NetworkUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailNetworkPresenter extends Presenter {

    @BindView(R.id.detail_lock_container)
    View mLockContainer;
    @BindView(R.id.detail_lock_icon)
    View mLockIcon;

    /**
     * Set from outside before onBind; this class both subscribes to it and emits
     * NETWORK_MOBILE_PLAY or NETWORK_MOBILE_PAUSE into it.
     */
    PublishSubject<PlayEvent> playEventSubject;

    FeedInfo feedInfo;

    /**
     * Shared set of tips callbacks; networkListener is added on bind and removed on unbind, and a
     * null set skips both steps.
     */
    Set<DetailTipsView> listeners;

    /**
     * True between showEmptyTip and hideTips; the Wi-Fi, mobile and network-change handlers do
     * nothing while it is false.
     */
    private boolean mobileDataPending;
    /**
     * Built lazily by showMobileDataDialog and reused by later calls.
     */
    private Dialog networkDialog;
    private Disposable subscription;

    private DetailTipsView networkListener = new DetailTipsView() {
        @Override
        public final void showLoadingTip() {

        }

        @Override
        public final void showEmptyTip() {
            // Marks playback as waiting on the network, then picks a prompt: mobile data with no
            // pending refresh shows the dialog, no connection shows a toast, and Wi-Fi with a
            // connection shows neither.
            mobileDataPending = true;
            if (!AppEventBus.getInstance().needsRefresh && NetworkUtils.isMobileNetworkConnected(KwaiApp.getInstance())) {
                showMobileDataDialog();
            } else if (!NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
                showNetworkUnavailableToast();
            }
        }

        @Override
        public final void showNoMoreTip() {

        }

        @Override
        public final void hideTips() {
            mobileDataPending = false;
            if (null != networkDialog && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
        }
    };

    static void showNetworkUnavailableToast() {
        ToastUtil.showToast(R.string.network_unavailable);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();

        // Registering only when not yet registered avoids EventBus's exception for a duplicate
        // subscriber, since onBind repeats the same step.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onBind() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != listeners) {
            listeners.add(networkListener);
        }
        if (null != playEventSubject) {
            // Disposing the previous subscription leaves one live subscriber when the presenter is
            // bound again.
            if (null != subscription) {
                subscription.dispose();
                subscription = null;
            }
            subscription = playEventSubject.subscribe(new NetworkPlayEventListener(this));
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();

        DisposableUtils.disposeQuietly(subscription);

        if (null != listeners) {
            listeners.remove(networkListener);
        }
        // The dialog reference is dropped only when the dialog was showing; a hidden one stays
        // cached.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
            networkDialog = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Priority 1 makes EventBus deliver this before default-priority subscribers on the same
     * thread mode. While playback waits, it dismisses the data prompt, emits NETWORK_MOBILE_PLAY
     * and shows a Wi-Fi connected toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMessageEvent(WifiConnectedEvent event) {
        if (mobileDataPending && !AppEventBus.getInstance().needsRefresh) {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            playEventSubject.onNext(PlayEvent.NETWORK_MOBILE_PLAY);
            ToastUtil.showToast("已成功连接Wi-Fi");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MobileConnectedEvent event) {
        // Switching to mobile data while playback waits shows the prompt again and emits
        // NETWORK_MOBILE_PAUSE.
        if (!AppEventBus.getInstance().needsRefresh
                && NetworkUtils.isMobileNetworkConnected(KwaiApp.getInstance())) {
            if (mobileDataPending) {
                showMobileDataDialog();
                playEventSubject.onNext(PlayEvent.NETWORK_MOBILE_PAUSE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangedEvent event) {
        if (mobileDataPending && !NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
            ToastUtil.showToast(R.string.network_unavailable);
        }
    }

    final void showMobileDataDialog() {
        // The dialog is built once, with a non-cancelable message and two choices, continue
        // playing and pause playing. NetworkPlayClickListener and NetworkPauseClickListener handle
        // those choices.
        if (null == networkDialog) {
            BaseActivity activity = (BaseActivity) getActivity();
            networkDialog = new DialogBuilders.ChoiceDialogBuilder<>(
                    new DialogBuilders.ListDialogBuilder<>(
                            new DialogBuilders.NonCancelableDialogBuilder(activity)
                                    .setMessage("当前为非WIFI环境，是否使用流量观看视频？"))
                            .setText("继续播放")
                            .setOkListener(new NetworkPlayClickListener(this)))
                    .setText("暂停播放")
                    .setOkListener(new NetworkPauseClickListener(this))
                    .create();
        }
        if (!networkDialog.isShowing()) {
            // Any exception from show() is swallowed, leaving the dialog hidden.
            try {
                networkDialog.show();
            } catch (Exception ignored) {
            }
        }
    }
}
