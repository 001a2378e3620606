/*
 * Presents one chat task card. updateView chooses the colours, icon, title, button text and
 * completed mark from the task's status and from whether the current user started the task, and
 * hides the card when there is no task or cpId. A one-second countdown rewrites the button text
 * with the remaining time while the status is 0. Tapping loads details for an existing task or
 * opens the start-task dialog, shows a cancellable loading dialog during the request, copies any
 * returned task into taskInfo and redraws; every tap is also logged. disposable tracks the request
 * in flight so that cancel and onDestroy can dispose it.
 */
package com.kuaishou.athena.business.im.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.im.chattask.ChatTaskDialogs;
import com.kuaishou.athena.business.im.model.TaskInfo;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.CountdownHelper;

import io.reactivex.disposables.Disposable;

import java.util.Random;

public class ChatTaskItemPresenter extends Presenter {

  /**
   * Drives the whole card; when it is null or its cpId is empty, the card is hidden.
   */
  TaskInfo taskInfo;
  @BindView(R.id.root)
  View mRoot;
  @BindView(R.id.top)
  View mTop;
  @BindView(R.id.image)
  ImageView mIcon;
  @BindView(R.id.bottom)
  TextView mBottom;
  @BindView(R.id.complete)
  View mCompleteIcon;
  @BindView(R.id.taskname)
  TextView mTaskName;
  /**
   * The request in flight. Only one is kept; an older one is disposed when a new request starts.
   */
  private Disposable disposable;
  private LoadingDialog2 loadingDialog;
  /**
   * Ticks every 1000 ms but writes text only while needsCountdown holds, so ticks after the status
   * leaves 0 change nothing.
   */
  private CountdownHelper countdownTimer = new CountdownHelper(1000L) {
    @Override
    protected void onTick() {
      if (needsCountdown()) {
        String remainingTime = ChatTaskDialogs.formatRemainingTime(taskInfo.createTime);
        mBottom.setText(remainingTime);
      }
    }
  };

  @Override
  protected void onBind() {
    updateView();
  }

  private void updateView() {
    if (taskInfo == null || TextUtils.isEmpty(taskInfo.cpId)) {
      mRoot.setVisibility(View.GONE);
      return;
    }
    // True only when initiator is non-empty and equals the current user's id.
    boolean isInitiate = !TextUtils.isEmpty(taskInfo.initiator) && taskInfo.initiator.equals(KwaiApp.currentUser.getId());
    mRoot.setVisibility(View.VISIBLE);
    switch (taskInfo.status) {
      // Unknown statuses fall through to -1, which gives an enabled card with a random person
      // picture, no title and the start label.
      default:
      case -1:
        // nextInt(2) gives 0 or 1, so each bind picks either picture with equal chance, and the
        // picture may change when the card is rebound.
        bindCard(true, new Random().nextInt(2) == 0 ? R.drawable.im_task_pic_woman : R.drawable.im_task_pic_man, null, "去开启", false);
        break;
      // Enabled only for the other party; the initiator sees a disabled card. Both sides get the
      // remaining-time text that the countdown keeps refreshing.
      case 0:
        if (isInitiate) {
          bindCard(false, R.drawable.im_task_pic_board, taskInfo.title, ChatTaskDialogs.formatRemainingTime(taskInfo.createTime), false);
        } else {
          bindCard(true, R.drawable.im_task_pic_board, taskInfo.title, ChatTaskDialogs.formatRemainingTime(taskInfo.createTime), false);
        }
        break;
      case 1:
        bindCard(true, R.drawable.im_task_pic_board, taskInfo.title, "去完成", false);
        break;
      // Statuses 3 and 5 mirror each other: in 3 the initiator waits and the other side is
      // prompted, while in 5 the roles are swapped.
      case 3:
        if (isInitiate) {
          bindCard(false, R.drawable.im_task_pic_board, taskInfo.title, "待完成", false);
        } else {
          bindCard(true, R.drawable.im_task_pic_board, taskInfo.title, "去完成", false);
        }
        break;
      case 5:
        if (!isInitiate) {
          bindCard(false, R.drawable.im_task_pic_board, taskInfo.title, "待完成", false);
        } else {
          bindCard(true, R.drawable.im_task_pic_board, taskInfo.title, "去完成", false);
        }
        break;
      // 7 is the only status that shows the completed mark.
      case 7:
        bindCard(false, R.drawable.im_task_pic_board, taskInfo.title, "已完成", true);
        break;
    }
    // Called for every shown status, but needsCountdown lets the timer start only for status 0.
    startCountdown();
  }

  /**
   * enabled chooses the enabled or disabled backgrounds and white or grey text, an empty title
   * hides the name view, and status toggles the completed icon.
   */
  private void bindCard(boolean enabled, int iconId, String title, String buttonText, boolean status) {
    if (enabled) {
      mTop.setBackgroundResource(R.drawable.message_taskcard_top_enable_bg);
      mBottom.setBackgroundResource(R.drawable.message_taskcard_bottom_enable_bg);
      mBottom.setTextColor(0xffffffff);
    } else {
      mTop.setBackgroundResource(R.drawable.message_taskcard_top_disable_bg);
      mBottom.setBackgroundResource(R.drawable.message_taskcard_bottom_disable_bg);
      mBottom.setTextColor(0xff777777);
    }
    mBottom.setText(buttonText);
    // The click listener is set again on every bind, so the card stays clickable whatever its
    // state.
    mRoot.setOnClickListener(cardClickListener);
    mIcon.setImageResource(iconId);

    if (!TextUtils.isEmpty(title)) {
      mTaskName.setVisibility(View.VISIBLE);
      mTaskName.setText(title);
    } else {
      mTaskName.setVisibility(View.GONE);
    }

    if (status) {
      mCompleteIcon.setVisibility(View.VISIBLE);
    } else {
      mCompleteIcon.setVisibility(View.GONE);
    }
  }

  private View.OnClickListener cardClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (taskInfo != null) {
        // An empty id or an id of "0" means no task exists yet, so the tap opens the start dialog
        // instead of loading details.
        if (!TextUtils.isEmpty(taskInfo.id) && !taskInfo.id.equals("0")) {
          ChatTaskDialogs.loadTaskDetail((BaseActivity) getActivity(), taskInfo.id, new ChatTaskDialogs.TaskCallback() {

            @Override
            public void onRequestStarted(Disposable disposable) {
              // Any dialog still showing is dismissed, the same dialog instance is reused across
              // requests, and the cancel listener is registered again so that cancelling disposes
              // whatever request is current.
              if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
              }
              if (loadingDialog == null) {
                loadingDialog = LoadingDialog2.create(getActivity());
              }
              loadingDialog.setCancelable(true);
              loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                  if (ChatTaskItemPresenter.this.disposable != null) {
                    ChatTaskItemPresenter.this.disposable.dispose();
                    ChatTaskItemPresenter.this.disposable = null;
                  }
                }
              });
              loadingDialog.show();

              // The parameter shadows the field, so the field is reached through
              // ChatTaskItemPresenter.this; an older request still tracked there is disposed
              // before the new one is stored.
              if (ChatTaskItemPresenter.this.disposable != null) {
                ChatTaskItemPresenter.this.disposable.dispose();
                ChatTaskItemPresenter.this.disposable = null;
              }
              ChatTaskItemPresenter.this.disposable = disposable;
            }

            @Override
            public void onTaskUpdated(TaskInfo task) {
              // Copies into the existing taskInfo and redraws, which also checks again whether the
              // countdown should start.
              taskInfo.copyTaskInfo(task);
              updateView();
            }

            @Override
            public void onRequestFinished() {
              if (loadingDialog != null) {
                loadingDialog.dismiss();
              }
              // No parameter shadows it here, so this clears the field.
              disposable = null;
            }
          });
        } else {
          // The callback below handles the request exactly as the detail branch above does.
          ChatTaskDialogs.showStartTaskDialog((BaseActivity) getActivity(), taskInfo, new ChatTaskDialogs.TaskCallback() {

            @Override
            public void onRequestStarted(Disposable disposable) {
              if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
              }
              if (loadingDialog == null) {
                loadingDialog = LoadingDialog2.create(getActivity());
              }
              loadingDialog.setCancelable(true);
              loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                  if (ChatTaskItemPresenter.this.disposable != null) {
                    ChatTaskItemPresenter.this.disposable.dispose();
                    ChatTaskItemPresenter.this.disposable = null;
                  }
                }
              });
              loadingDialog.show();

              if (ChatTaskItemPresenter.this.disposable != null) {
                ChatTaskItemPresenter.this.disposable.dispose();
                ChatTaskItemPresenter.this.disposable = null;
              }
              ChatTaskItemPresenter.this.disposable = disposable;
            }

            @Override
            public void onTaskUpdated(TaskInfo task) {
              taskInfo.copyTaskInfo(task);
              updateView();
            }

            @Override
            public void onRequestFinished() {
              if (loadingDialog != null) {
                loadingDialog.dismiss();
              }
              disposable = null;
            }
          });
        }
      }
      // Logging runs on every tap, even when taskInfo is null; in that case only user_id is sent.
      Bundle bundle = new Bundle();
      bundle.putString("user_id", KwaiApp.currentUser.getId());
      if (taskInfo != null) {
        bundle.putString("cp_id", taskInfo.cpId);
        bundle.putString("task_id", taskInfo.id);
        bundle.putString("state", String.valueOf(taskInfo.status));
      }
      KanasLog.Holder.INSTANCE.logEvent("CLICK_TASKLIST", bundle);
      // Timber.tag applies only to the next log call, so it tags the debug line below.
      timber.log.Timber.tag("LOG_SDK_TAG");
      timber.log.Timber.d("CLICK_TASKLIST -- " + bundle.toString(), new Object[0]);
    }
  };

  public void startCountdown() {
    if (needsCountdown()) {
      countdownTimer.start();
    }
  }

  public void stopCountdown() {
    // Only a running timer is stopped.
    if (countdownTimer.isRunning()) {
      countdownTimer.stop();
    }
  }

  /**
   * The countdown applies only to a shown card (cpId non-empty) whose status is 0.
   */
  private boolean needsCountdown() {
    return taskInfo != null && !TextUtils.isEmpty(taskInfo.cpId) && taskInfo.status == 0;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopCountdown();
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    if (disposable != null) {
      disposable.dispose();
    }
    disposable = null;
  }
}
