/*
 * Fetches a chat task's detail from the API service and picks a dialog from the task's numeric
 * status and whether the current user is its initiator. Buttons in some of those dialogs send
 * further requests, either responseChatTask with a code or openChatTask. Every request, including
 * the initial fetch, reports through the same TaskCallback: onRequestStarted gets the
 * subscription's Disposable, onTaskUpdated gets any returned TaskInfo, and onRequestFinished runs
 * on both success and error. Errors are passed to ErrorToaster, and formatRemainingTime supplies
 * the countdown text appended to some titles.
 */
package com.kuaishou.athena.business.im.chattask;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.im.model.TaskInfo;
import com.kuaishou.athena.business.im.response.ChatTaskResponse;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.dialog.CustomDialog;
import com.galvivo.uget.R;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.utility.Callback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ChatTaskDialogs {

  /**
   * Implemented by the caller to follow each request. Each onRequestStarted is matched by exactly
   * one onRequestFinished, whether the request succeeds or fails. onTaskUpdated delivers the
   * newest TaskInfo and can receive null.
   */
  public interface TaskCallback {
    void onRequestStarted(Disposable subscribe);
    void onRequestFinished();
    void onTaskUpdated(TaskInfo taskInfo);
  }

  /**
   * Requests the task by taskId, reports the result through callback, then shows at most one
   * dialog on activity. The dialog depends on taskInfo.status and the user's role, and a status
   * not handled below shows nothing.
   */
  public static void loadTaskDetail(final BaseActivity activity, String taskId, final TaskCallback callback) {
    // The Disposable returned by subscribe goes straight to onRequestStarted, so the caller holds
    // the subscription for the fetch. The success and error consumers below close it with
    // onRequestFinished.
    callback.onRequestStarted(
            KwaiApp.getApiService().getChatTaskDetail(taskId).subscribe(new Consumer<ApiResponse<ChatTaskResponse>>() {
              @Override
              public void accept(ApiResponse<ChatTaskResponse> response) {
                // A null response or null data skips onTaskUpdated and every dialog, but
                // onRequestFinished below still runs.
                if (response != null && response.data != null) {
                  final TaskInfo taskInfo = response.data.taskInfo;
                  // Called before the null check, so the caller is told even when the response
                  // carries no task info.
                  callback.onTaskUpdated(taskInfo);
                  if (taskInfo != null) {
                    // False when initiator is null or empty. Otherwise it is true only when
                    // initiator equals the current user's id exactly.
                    boolean isInitiator = !TextUtils.isEmpty(taskInfo.initiator) && taskInfo.initiator.equals(KwaiApp.currentUser.getId());
                    // Only 0, 1, 3, 5, -3, -2 and 7 have cases. Any other value, such as 2 or 4,
                    // falls out of the switch with no dialog.
                    switch (taskInfo.status) {
                      // Status 0 splits by role. The initiator sees a dialog with only a dismiss
                      // button, and everyone else gets reject and accept buttons that send a
                      // response.
                      case 0: {
                        if (isInitiator) {
                          // The title starts as statusDesc alone. The timeout initializer below
                          // replaces it with statusDesc plus the remaining time.
                          DialogBuilders.createDialogBuilder(activity)
                                  .setTitle(taskInfo.statusDesc)
                                  .setMessage(taskInfo.content)
                                  .setIconResId(R.drawable.im_task_dialog_board)
                                  .setSubtitle(taskInfo.title)
                                  .setCustomView(R.layout.message_chat_task_dialog, new Callback<View>() {
                                    @Override
                                    public void call(View v) {

                                    }
                                  })
                                  .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                      dialog.dismiss();
                                    }
                                  })
                                  .create()
                                  .setOnTimeoutListener(new CustomDialog.DialogInitializer() {
                                    @Override
                                    public void onInitialize(CustomDialog dialog) {
                                      // Skips the update when the dialog or its title view is
                                      // absent, so the title set at build time stays.
                                      if (dialog == null || dialog.binder.title == null) {
                                        return;
                                      }
                                      // The countdown is measured from createTime and recomputed
                                      // on each call. For a task created one hour ago the title
                                      // becomes statusDesc followed by 23:00:00.
                                      dialog.binder.title.setText(taskInfo.statusDesc + formatRemainingTime(taskInfo.createTime));
                                    }
                                  })
                                  .show();
                        } else {
                          // Unlike the initiator's dialog, this title includes the countdown at
                          // build time, and the initializer below rewrites it with a fresh value.
                          DialogBuilders.createDialogBuilder(activity)
                                  .setTitle(taskInfo.statusDesc + formatRemainingTime(taskInfo.createTime))
                                  .setMessage(taskInfo.content)
                                  .setIconResId(R.drawable.im_task_dialog_board)
                                  .setSubtitle(taskInfo.title)
                                  .setCustomView(R.layout.message_chat_task_dialog, new Callback<View>() {
                                    @Override
                                    public void call(View v) {

                                    }
                                  })
                                  .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                      // Dismissing before the request closes the dialog whatever
                                      // the outcome. The result reaches the caller only through
                                      // the callback.
                                      dialog.dismiss();
                                      // The reject button sends response code 1 for this task id.
                                      callback.onRequestStarted(
                                          KwaiApp.getApiService().responseChatTask(taskInfo.id, 1)
                                              .subscribe(new Consumer<ApiResponse<ChatTaskResponse>>() {
                                                @Override
                                                public void accept(ApiResponse<ChatTaskResponse> response) {
                                                  // In these responseChatTask handlers
                                                  // onRequestFinished runs before onTaskUpdated. In
                                                  // showStartTaskDialog the order is reversed.
                                                  callback.onRequestFinished();
                                                  if (response != null && response.data != null) {
                                                    callback.onTaskUpdated(response.data.taskInfo);
                                                  }
                                                }
                                              }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                  callback.onRequestFinished();
                                                  ErrorToaster.handle(throwable);
                                                }
                                              }));
                                    }
                                  })
                                  .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                      dialog.dismiss();
                                      // The accept button sends response code 2. Otherwise the
                                      // request is handled the same way as reject.
                                      callback.onRequestStarted(
                                          KwaiApp.getApiService().responseChatTask(taskInfo.id, 2)
                                              .subscribe(new Consumer<ApiResponse<ChatTaskResponse>>() {
                                                @Override
                                                public void accept(ApiResponse<ChatTaskResponse> response) {
                                                  callback.onRequestFinished();
                                                  if (response != null && response.data != null) {
                                                    callback.onTaskUpdated(response.data.taskInfo);
                                                  }
                                                }
                                              }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                  callback.onRequestFinished();
                                                  ErrorToaster.handle(throwable);
                                                }
                                              }));
                                    }
                                  })
                                  .create()
                                  .setOnTimeoutListener(new CustomDialog.DialogInitializer() {
                                    @Override
                                    public void onInitialize(CustomDialog dialog) {
                                      if (dialog == null || dialog.binder.title == null) {
                                        return;
                                      }
                                      dialog.binder.title.setText(taskInfo.statusDesc + formatRemainingTime(taskInfo.createTime));
                                    }
                                  })
                                  .show();
                        }
                        break;
                      } case 1: {
                        // Status 1 opens the finish dialog for both initiator and non-initiator.
                        showFinishTaskDialog(activity, taskInfo, callback);
                        break;
                      } case 3: {
                        // For status 3 the initiator gets the read-only status dialog, and the
                        // other party can mark the task done.
                        if (isInitiator) {
                          showTaskStatusDialog(activity, taskInfo);
                        } else {
                          showFinishTaskDialog(activity, taskInfo, callback);
                        }
                        break;
                      } case 5: {
                        // Status 5 swaps the roles of status 3: the initiator can mark it done,
                        // and the other party only sees the status.
                        if (isInitiator) {
                          showFinishTaskDialog(activity, taskInfo, callback);
                        } else {
                          showTaskStatusDialog(activity, taskInfo);
                        }
                        break;
                      } case -3:
                      case -2: {
                        // Statuses -3 and -2 share the start dialog, which lets either role open
                        // the task again.
                        showStartTaskDialog(activity, taskInfo, callback);
                        break;
                      } case 7: {
                        // Status 7 uses the completion board icon and a dismiss-only button, with
                        // no request attached.
                        DialogBuilders.createDialogBuilder(activity)
                                .setTitle(taskInfo.statusDesc)
                                .setMessage(taskInfo.content)
                                .setIconResId(R.drawable.im_task_dialog_board_complete)
                                .setSubtitle(taskInfo.title)
                                .setCustomView(R.layout.message_chat_task_dialog, new Callback<View>() {
                                  @Override
                                  public void call(View v) {
                                    // The shared custom layout contains a completion icon that
                                    // only this dialog makes visible.
                                    View icon = v.findViewById(R.id.im_task_complete_icon);
                                    // The null check lets the dialog still show if the inflated
                                    // layout has no such view.
                                    if (icon != null) {
                                      icon.setVisibility(View.VISIBLE);
                                    }
                                  }
                                })
                                .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                  }
                                })
                                .create().show();
                        break;
                      }
                    }
                  }
                }
                // Reached after any dialog is shown and also when none is, so the caller always
                // sees the fetch end.
                callback.onRequestFinished();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable t) {
                // A failed fetch shows no dialog and does not call onTaskUpdated.
                callback.onRequestFinished();
                ErrorToaster.handle(t);
              }
            })
    );
  }

  /**
   * Shows the task content as the title, with no message. The start button calls openChatTask with
   * the task's cpId, title and content, and the cancel button only dismisses.
   */
  public static void showStartTaskDialog(final BaseActivity activity, final TaskInfo taskInfo, final TaskCallback callback) {
    DialogBuilders.createDialogBuilder(activity)
        .setTitle(taskInfo.content)
        .setIconResId(R.drawable.im_task_dialog_board)
        .setSubtitle(taskInfo.title)
        .setCustomView(R.layout.message_chat_task_dialog, new Callback<View>() {
          @Override
          public void call(View v) {

          }
        })
        .setPositiveButton("开启任务", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // As with the other buttons, the new subscription is handed to onRequestStarted, so
            // the caller may receive several Disposables over one dialog sequence.
            callback.onRequestStarted(KwaiApp.getApiService().openChatTask(taskInfo.cpId, taskInfo.title, taskInfo.content)
                .subscribe(new Consumer<ApiResponse<ChatTaskResponse>>() {
                  @Override
                  public void accept(ApiResponse<ChatTaskResponse> response) {
                    // Here onTaskUpdated runs before onRequestFinished, and only when both
                    // response and data are non-null.
                    if (response != null && response.data != null) {
                      callback.onTaskUpdated(response.data.taskInfo);
                    }
                    callback.onRequestFinished();
                  }
                }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) {
                    callback.onRequestFinished();
                    ErrorToaster.handle(throwable);
                  }
                }));
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create().show();
  }

  /**
   * Shows statusDesc, content and title with a single dismiss button. It sends no request, so it
   * takes no callback.
   */
  private static void showTaskStatusDialog(final BaseActivity activity, final TaskInfo taskInfo) {
    DialogBuilders.createDialogBuilder(activity)
        .setTitle(taskInfo.statusDesc)
        .setMessage(taskInfo.content)
        .setIconResId(R.drawable.im_task_dialog_board)
        .setSubtitle(taskInfo.title)
        .setCustomView(R.layout.message_chat_task_dialog, new Callback<View>() {
          @Override
          public void call(View v) {

          }
        })
        .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create().show();
  }

  /**
   * The done button sends response code 3 for this task id, and the cancel button only dismisses.
   * Success and errors are reported like the reject and accept responses.
   */
  private static void showFinishTaskDialog(final BaseActivity activity, final TaskInfo taskInfo, final TaskCallback callback) {
    DialogBuilders.createDialogBuilder(activity)
        .setTitle(taskInfo.statusDesc)
        .setMessage(taskInfo.content)
        .setIconResId(R.drawable.im_task_dialog_board)
        .setSubtitle(taskInfo.title)
        .setCustomView(R.layout.message_chat_task_dialog, new Callback<View>() {
          @Override
          public void call(View v) {

          }
        })
        .setPositiveButton("已完成", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The dialog is dismissed first, so a failed request leaves no dialog open and only
            // ErrorToaster reports it.
            callback.onRequestStarted(
                KwaiApp.getApiService().responseChatTask(taskInfo.id, 3)
                    .subscribe(new Consumer<ApiResponse<ChatTaskResponse>>() {
                      @Override
                      public void accept(ApiResponse<ChatTaskResponse> response) {
                        callback.onRequestFinished();
                        if (response != null && response.data != null) {
                          callback.onTaskUpdated(response.data.taskInfo);
                        }
                      }
                    }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) {
                        callback.onRequestFinished();
                        ErrorToaster.handle(throwable);
                      }
                    }));
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create().show();
  }

  // Time left of the 24-hour period that starts at startTime, as HH:mm:ss.
  public static String formatRemainingTime(long startTime) {
    // The product is computed in int arithmetic. It equals 86,400,000, which fits in an int before
    // being widened to long.
    final long oneDay = 24 * 60 * 60 * 1000;
    // Integer division drops leftover milliseconds. For startTime one hour ago this gives
    // (86,400,000 − 3,600,000) / 1000 = 82,800 seconds, and with only 999 ms left it gives 0.
    long remainingTime = (oneDay + startTime - System.currentTimeMillis()) / 1000;
    String remaining;
    // Zero or negative seconds, meaning the period has run out, always yield 00:00:00.
    if (remainingTime > 0) {
      // Hours are not capped. A startTime in the future gives more than 24 hours, and %02d then
      // prints every digit. For 82,800 seconds the result is 23 hours, 0 minutes and 0 seconds,
      // formatted as 23:00:00.
      final long hours = remainingTime / 3600;
      final long mins = (remainingTime % 3600) / 60;
      final long secs = remainingTime % 60;
      remaining = String.format("%02d:%02d:%02d", hours, mins, secs);
    } else {
      remaining = String.format("00:00:00");
    }
    return remaining;
  }
}
