/*
 * Drives the pick toggle for one tutorial. onBind sets the selected state and the label from
 * tutorialInfo, replaces the click subscription with a throttled one that ends in handlePickClick,
 * and may show a guide popup. A click first requires login; it then picks directly, or, if the
 * tutorial is already picked, may ask for confirmation before unpicking. TutorialFlagWrapper and
 * TutorialOnlyWrapper events update tutorialInfo.pick and the view when they carry the same
 * tutorial id.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers.TutorialFlagWrapper;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers.TutorialOnlyWrapper;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.guide.TutorialPopups;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TutorialPickPresenter extends Presenter {
  @BindView(R.id.pick)
  View pickView;

  /**
   * Compared with contentCnt before unpicking; while it is below the lesson count, unpicking asks
   * for confirmation first.
   */
  Integer learnCount = -1;
  /**
   * When set, it is logged with the click event as a 1-based index.
   */
  Integer pickIndex;

  @Override
  protected final void onCreate() {
    super.onCreate();
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
  }

  @Override
  protected final void onBind() {
    super.onBind();
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    if (tutorialInfo != null) {
      pickView.setSelected(tutorialInfo.pick);
      if (pickView instanceof TextView) {
        ((TextView) pickView).setText(pickView.isSelected() ? "已收藏" : "收藏");
      }

      // The earlier click subscription is disposed before a new one is made, so rebinding does not
      // leave two listeners firing on one tap.
      if (disposable != null) {
        disposable.dispose();
        disposable = null;
      }
      // throttleFirst passes the first click in each one-second window and drops the rest, so a
      // double tap sends one request.
      disposable = com.jakewharton.rxbinding2.view.RxView.clicks(pickView)
          .throttleFirst(1, TimeUnit.SECONDS)
          .subscribe(new TutorialPickCallbackListener(this));

      if (!tutorialInfo.pick) {
        TutorialPopups.showGuide(pickView);
      }
    }
  }

  /**
   * The selected state of the view, not tutorialInfo.pick, decides the branch; onBind and the
   * event handlers set both together.
   */
  final void handlePickClick() {
    Bundle bundle = new Bundle();
    bundle.putString("tutorial_id", tutorialInfo.id);
    bundle.putBoolean("pick", tutorialInfo.pick);
    if (pickIndex != null) {
      bundle.putInt("index", pickIndex + 1);
    }
    KanasLog.Holder.INSTANCE.logEvent("CLICK_TUTORIAL_PICK", bundle);
    timber.log.Timber.tag("LOG_SDK_TAG");
    timber.log.Timber.d("CLICK_TUTORIAL_PICK -- " + bundle.toString(), new Object[0]);
    if (pickView.isSelected()) {
      Account.requireLogin(getContext(), () -> {
        // Nothing happens after login unless the context is an Activity, and the dialog builder is
        // then given that context as a BaseActivity.
        if (getContext() instanceof Activity) {
          if (learnCount < tutorialInfo.contentCnt) {
            DialogBuilders.createConfirmDialog((BaseActivity) getContext())
              .setColoredMessage("还有未学习的内容，确认要取消Pick吗？")
              .setText("继续学")
              .setOkListener((DialogInterface.OnClickListener) null)
              .setSingleButtonMessage("不学了")
              .setOkListener(new PresenterDialogClickListener(this))
              .show();
          } else {
            unpickTutorial();
          }
        }
      });
    } else {
      // Records, before the login prompt, whether the user was logged out, and passes that flag on
      // to the success handler.
      final boolean loggedOut = !KwaiApp.currentUser.isLogin();
      Account.requireLogin(getContext(), new Runnable() {
        @Override
        public final void run() {
          pick(tutorialInfo.id, loggedOut);
        }
      });
    }
  }

  /**
   * Pick sends action 1 and unpick sends action 2 through the same API call; results go through
   * ResultUnwrapper to the consumers and errors go to ErrorToaster.
   */
  final void pick(String tutorialId, boolean loggedOut) {
    KwaiApp.getApiService().pick(tutorialId, 1).map(new ResultUnwrapper<>())
        .subscribe(new PickSuccessConsumer(this, loggedOut), ErrorToaster::handle);
  }

  final void unpickTutorial() {
    KwaiApp.getApiService().pick(tutorialInfo.id, 2).map(new ResultUnwrapper<>())
        .subscribe(new PickCancelConsumer(this), ErrorToaster::handle);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTutorialPick(TutorialFlagWrapper tfw) {
    // Only an event for the held tutorial id applies; the model flag is updated too, so the next
    // onBind shows the same state.
    if (tutorialInfo != null && tfw.tutorialInfo.id.equals(tutorialInfo.id)) {
      tutorialInfo.pick = true;
      pickView.setSelected(true);
      if (pickView instanceof TextView) {
        ((TextView) pickView).setText("已收藏");
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTutorialUnPick(TutorialOnlyWrapper tow) {
    if (tutorialInfo != null && tow.tutorialInfo.id.equals(tutorialInfo.id)) {
      tutorialInfo.pick = false;
      pickView.setSelected(false);
      if (pickView instanceof TextView) {
        ((TextView) pickView).setText("收藏");
      }
    }
  }

  TutorialInfo tutorialInfo;
  private Disposable disposable;

  // One full sine period as x goes from 0 to 1.
  static final float sine(final float x) {
    return (float) Math.sin(2 * x * Math.PI);
  }
}
