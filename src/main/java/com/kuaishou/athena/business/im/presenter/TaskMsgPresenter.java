/*
 * Renders a chat task card message and keeps its countdown title current. onBind accepts a
 * StringMessage with index 1001 whose CustomMsgInfo payload holds a TaskCard. It styles the views
 * by task.status and chooses initiator or receiver wording by comparing task.initiator with the
 * current user's id. For status 0 it registers statusListener with the fragment's ticker, which
 * rewrites the title with the remaining time on each tick, and onUnbind removes it again. A tap
 * loads task details through ChatTaskDialogs, while the loading dialog and the request's
 * Disposable live in fields that onUnbind also cleans up.
 */
package com.kuaishou.athena.business.im.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.im.chattask.ChatTaskDialogs;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kuaishou.athena.business.im.model.CommonMsgExtra;
import com.kuaishou.athena.business.im.model.CustomMsgInfo;
import com.kuaishou.athena.business.im.model.TaskCard;
import com.kuaishou.athena.business.im.model.TaskInfo;
import com.kuaishou.athena.business.im.ui.MessageFragment;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.StringMessage;
import com.galvivo.uget.R;

import io.reactivex.disposables.Disposable;

public class TaskMsgPresenter extends RecyclerPresenter {
    @BindView(R.id.task_container)
    View mTaskContainer;
    @BindView(R.id.task_complete)
    View mCompleteIcon;
    @BindView(R.id.task_title_dot)
    View mTaskTitleDot;
    @BindView(R.id.task_title)
    TextView mTaskTitle;
    @BindView(R.id.task_content)
    TextView mTaskContent;
    @BindView(R.id.task_name)
    TextView mTaskName;

    BaseMessage message;
    TaskCard task;
    AlbumItemListener listener;
    /**
     * Owner of the ticker. It must be set before onBind or onUnbind runs, because both dereference
     * it.
     */
    MessageFragment fragment;

    /**
     * Created on the first tap and reused on later taps.
     */
    LoadingDialog2 loadingDialog;
    /**
     * The in-flight detail request. It is disposed when the dialog is cancelled, when a newer
     * request starts, or when the presenter unbinds.
     */
    Disposable disposable;

    private CommonMsgExtra extra;
    /**
     * Does nothing unless the bound task still has status 0. An empty initiator counts as
     * received, so initiator "" produces the receiverStatusDesc wording.
     */
    private MessageFragment.TickListener statusListener = () -> {
        if (task != null &&
            task.status == 0) {
            boolean isMeSendIt = !TextUtils.isEmpty(task.initiator) && task.initiator.equals(KwaiApp.currentUser.getId());
            if (isMeSendIt) {
                mTaskTitle.setText(task.initiatorStatusDesc + " " + ChatTaskDialogs.formatRemainingTime(task.createTs));
                mTaskContainer.setBackgroundResource(R.drawable.message_taskim_initiator_bg);
            } else {
                mTaskTitle.setText(task.receiverStatusDesc + " " + ChatTaskDialogs.formatRemainingTime(task.createTs));
                mTaskContainer.setBackgroundResource(R.drawable.message_taskim_acceptor_bg);
            }
        }
    };

    @Override
    protected final void onBind() {
        if (message != null && message instanceof StringMessage &&
                ((StringMessage) message).index == 1001 &&
                ((StringMessage) message).payload != null &&
                ((StringMessage) message).payload instanceof CustomMsgInfo) {
            CustomMsgInfo data = (CustomMsgInfo)((StringMessage) message).payload;
            task = (TaskCard) data.data;
            extra = data.extra;
            // A null card returns before any view, listener or tick registration changes, so
            // whatever the previous bind set stays in place.
            if (task == null) {
                return;
            }
            boolean isMeSendIt;
            // Only statuses -3, -2, 0, 1, 3, 5 and 7 restyle the views. Any other value falls
            // through without touching them, though the listeners below are still set.
            switch (task.status) {
                case -3:
                case -2:
                    isMeSendIt = !TextUtils.isEmpty(task.initiator) && task.initiator.equals(KwaiApp.currentUser.getId());
                    mTaskContainer.setBackgroundResource(R.drawable.message_taskim_rejected_bg);
                    mTaskTitleDot.setBackgroundResource(R.drawable.message_taskim_rejected_dot);
                    // 0x9A333333 is the same gray used by the other cases but at about 60% alpha
                    // (0x9A = 154 of 255).
                    mTaskTitle.setTextColor(0x9A333333);
                    mTaskContent.setTextColor(0x9A333333);
                    mTaskName.setText(task.title);
                    if (isMeSendIt) {
                        mTaskTitle.setText(task.initiatorStatusDesc);
                    } else {
                        mTaskTitle.setText(task.receiverStatusDesc);
                    }
                    mTaskContent.setText(task.content);
                    mCompleteIcon.setVisibility(View.GONE);
                    break;
                case 0:
                    // The remaining time is appended once here; statusListener refreshes it on
                    // later ticks.
                    String time = ChatTaskDialogs.formatRemainingTime(task.createTs);
                    isMeSendIt = !TextUtils.isEmpty(task.initiator) && task.initiator.equals(KwaiApp.currentUser.getId());
                    if (isMeSendIt) {
                        mTaskTitle.setText(task.initiatorStatusDesc + " " + time);
                        mTaskContainer.setBackgroundResource(R.drawable.message_taskim_initiator_bg);
                    } else {
                        mTaskTitle.setText(task.receiverStatusDesc + " " + time);
                        mTaskContainer.setBackgroundResource(R.drawable.message_taskim_acceptor_bg);
                    }
                    mTaskName.setText(task.title);
                    mTaskTitle.setTextColor(0xFF333333);
                    mTaskContent.setTextColor(0xFF333333);
                    mTaskContent.setText(task.content);
                    mTaskTitleDot.setBackgroundResource(R.drawable.message_taskim_prepare_dot);
                    mCompleteIcon.setVisibility(View.GONE);
                    break;
                case 1:
                case 3:
                case 5:
                    // These three statuses share one layout, built in showProcessing.
                    showProcessing();
                    break;
                case 7:
                    isMeSendIt = !TextUtils.isEmpty(task.initiator) && task.initiator.equals(KwaiApp.currentUser.getId());
                    if (isMeSendIt) {
                        mTaskContainer.setBackgroundResource(R.drawable.message_taskim_initiator_bg);
                        mTaskTitle.setText(task.initiatorStatusDesc);
                    } else {
                        mTaskContainer.setBackgroundResource(R.drawable.message_taskim_acceptor_bg);
                        mTaskTitle.setText(task.receiverStatusDesc);
                    }
                    mTaskName.setText(task.title);
                    mTaskTitle.setTextColor(0xFF333333);
                    mTaskContent.setTextColor(0xFF333333);
                    mTaskTitleDot.setBackgroundResource(R.drawable.message_taskim_complete_dot);
                    mTaskContent.setText(task.content);
                    // Only this status shows the completion icon; every other handled status hides
                    // it.
                    mCompleteIcon.setVisibility(View.VISIBLE);
                    break;
            }

            mTaskContainer.setOnClickListener(v -> {
                // task is read at tap time, so the request uses whichever card is bound when the
                // user taps.
                ChatTaskDialogs.loadTaskDetail((BaseActivity)getActivity(), task.taskId, new ChatTaskDialogs.TaskCallback() {
                    @Override
                    public void onRequestStarted(Disposable disposable) {
                        // A dialog still showing from an earlier tap is dismissed before it is
                        // shown again.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (loadingDialog == null) {
                            loadingDialog = LoadingDialog2.create(getActivity());
                        }
                        loadingDialog.setCancelable(true);
                        // Cancelling the dialog disposes the stored request and clears the field,
                        // so onUnbind will not dispose it again.
                        loadingDialog.setOnCancelListener(dialog -> {
                            if (TaskMsgPresenter.this.disposable != null) {
                                TaskMsgPresenter.this.disposable.dispose();
                                TaskMsgPresenter.this.disposable = null;
                            }
                        });
                        loadingDialog.show();
                        // Any older request is disposed before the new one is stored, so at most
                        // one request is tracked at a time.
                        if (TaskMsgPresenter.this.disposable !=null) {
                            TaskMsgPresenter.this.disposable.dispose();
                            TaskMsgPresenter.this.disposable = null;
                        }
                        TaskMsgPresenter.this.disposable = disposable;
                    }

                    @Override
                    public void onTaskUpdated(TaskInfo task) {

                    }

                    @Override
                    public void onRequestFinished() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The field is cleared without calling dispose.
                        disposable = null;
                    }
                });
            });
            mTaskContainer.setOnLongClickListener(view -> {
                if (listener != null) {
                    listener.onItemSelected(message);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });

            // The contains check keeps a rebind from adding statusListener twice, and startTicker
            // is called on every bind that has status 0.
            if (task != null && task.status == 0) {
                if (!fragment.tickListeners.contains(statusListener)) {
                    fragment.tickListeners.add(statusListener);
                }
                fragment.startTicker();
            } else {
                // Any other status unregisters the listener, so ticks stop rewriting this card's
                // title.
                fragment.removeTickListener(statusListener);
            }
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // The dialog is dismissed and the request disposed so that neither outlives the bound
        // item. Removing statusListener stops ticks from updating views that may next show another
        // message.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        fragment.removeTickListener(statusListener);
    }

    private void showProcessing() {
        // Requires task to be non-null; it is called only from onBind after the null check. It
        // matches the status-7 layout except that it uses the processing dot and hides the
        // completion icon.
        boolean isMeSendIt = !TextUtils.isEmpty(task.initiator) && task.initiator.equals(KwaiApp.currentUser.getId());
        if (isMeSendIt) {
            mTaskContainer.setBackgroundResource(R.drawable.message_taskim_initiator_bg);
            mTaskTitle.setText(task.initiatorStatusDesc);
        } else {
            mTaskContainer.setBackgroundResource(R.drawable.message_taskim_acceptor_bg);
            mTaskTitle.setText(task.receiverStatusDesc);
        }
        mTaskName.setText(task.title);
        mTaskTitle.setTextColor(0xFF333333);
        mTaskContent.setTextColor(0xFF333333);
        mTaskTitleDot.setBackgroundResource(R.drawable.message_taskim_processing_dot);
        mTaskContent.setText(task.content);
        mCompleteIcon.setVisibility(View.GONE);
    }
}
