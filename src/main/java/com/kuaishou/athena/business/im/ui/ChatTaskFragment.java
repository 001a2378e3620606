/*
 * Shows three task panels for one chat, each driven by its own ChatTaskItemPresenter, and fetches
 * the chat's tasks from the API, reporting loading or failure through tips on the root view.
 * onCreateView registers with EventBus, binds views and creates the presenters before the first
 * load. onDestroyView undoes this: it disposes the pending request, destroys the presenters and
 * removes the subscription. Presenter countdowns run only while the fragment is resumed and
 * visible. A three-step guide dialog opens automatically on first use and again from the help
 * button, and an event carrying this chat's id triggers a reload.
 */
package com.kuaishou.athena.business.im.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.im.model.TaskInfo;
import com.kuaishou.athena.business.im.presenter.ChatTaskItemPresenter;
import com.kuaishou.athena.model.wrapper.StringWrappers;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.dialog.CustomDialog;
import com.kuaishou.athena.widget.dialog.DialogBuilder;
import com.kuaishou.athena.widget.tips.TipsType;
import com.kuaishou.athena.widget.tips.Tips;
import com.galvivo.uget.R;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.Callback;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatTaskFragment extends BaseFragment  {

  @BindView(R.id.root)
  View mRoot;
  @BindView(R.id.task_container_1)
  View mTaskContainer1;
  @BindView(R.id.task_container_2)
  View mTaskContainer2;
  @BindView(R.id.task_container_3)
  View mTaskContainer3;
  @BindView(R.id.task_state)
  TextView mTaskState;
  @BindView(R.id.task_help)
  View mTaskHelp;

  /**
   * Index of the guide page on screen; reset to 0 whenever the guide opens and advanced by each
   * neutral click.
   */
  private int dialogStep = 0;
  ChatTaskItemPresenter container1Presenter;
  ChatTaskItemPresenter container2Presenter;
  ChatTaskItemPresenter container3Presenter;
  String chatId;
  int targetType;
  String targetName;
  Disposable requestDisposable;
  /**
   * Read by loadTasks to decide whether to show the loading tip; null or empty counts as having no
   * content yet.
   */
  List<TaskInfo> tasks;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // EventBus throws if the same subscriber is registered twice, so registration is skipped when
    // it is already in place.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    final View view = inflater.inflate(R.layout.message_chat_task_fragment, container, false);
    ButterKnife.bind(ChatTaskFragment.this, view);

    // Presenters exist only once the views are bound, which is why the lifecycle helpers below
    // check them for null.
    container1Presenter = new ChatTaskItemPresenter();
    container1Presenter.create(mTaskContainer1);
    container2Presenter = new ChatTaskItemPresenter();
    container2Presenter.create(mTaskContainer2);
    container3Presenter = new ChatTaskItemPresenter();
    container3Presenter.create(mTaskContainer3);

    mTaskHelp.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        showGuideDialog();
      }
    });

    // The load starts after binding because its tips are attached to mRoot.
    loadTasks();
    refreshPresenters();

    return view;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The guide opens automatically only the first time; the flag is written right after showing,
    // so later views skip it.
    if (!AppPreferences.isChatTaskGuideShown()) {
      showGuideDialog();
      AppPreferences.markChatTaskGuideShown();
    }
  }

  /**
   * This can be called before onCreateView, while the presenters are still null; the helpers
   * tolerate that.
   */
  @Override
  public final void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      refreshPresenters();
    } else {
      pausePresenters();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    refreshPresenters();
  }

  @Override
  public final void onPause() {
    super.onPause();
    pausePresenters();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Disposing the request stops its callbacks from touching tips on a view that no longer
    // exists.
    if (requestDisposable != null) {
      requestDisposable.dispose();
      requestDisposable = null;
    }
    if (container1Presenter != null) {
      container1Presenter.destroy();
    }
    if (container2Presenter != null) {
      container2Presenter.destroy();
    }
    if (container3Presenter != null) {
      container3Presenter.destroy();
    }

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Starts every existing presenter's countdown; called on creation, on resume and when the page
   * becomes visible to the user.
   */
  private void refreshPresenters() {
    if (container1Presenter != null) {
      container1Presenter.startCountdown();
    }
    if (container2Presenter != null) {
      container2Presenter.startCountdown();
    }
    if (container3Presenter != null) {
      container3Presenter.startCountdown();
    }
  }

  /**
   * Counterpart of refreshPresenters, stopping countdowns on pause or when the page is hidden.
   */
  private void pausePresenters() {
    if (container1Presenter != null) {
      container1Presenter.stopCountdown();
    }
    if (container2Presenter != null) {
      container2Presenter.stopCountdown();
    }
    if (container3Presenter != null) {
      container3Presenter.stopCountdown();
    }
  }

  /**
   * Reloads tasks for chatId; also reached from the retry tip and from onMessageEvent.
   */
  public final void loadTasks() {
    Tips.hideTips(mRoot, new TipsType[]{TipsType.EMPTY});
    Tips.hideTips(mRoot, new TipsType[]{TipsType.LOADING_FAILED});
    // The loading tip appears only when nothing has been loaded yet, so a reload keeps existing
    // tasks on screen without an overlay.
    if (tasks == null || tasks.size() == 0) {
      Tips.showTips(mRoot, TipsType.LOADING);
    }

    // Any earlier request is disposed first, so at most one load is in flight and an older
    // response cannot arrive after a newer one.
    if (requestDisposable != null) {
      requestDisposable.dispose();
      requestDisposable = null;
    }

    // Each response passes through ResultUnwrapper and then to ChatTaskLoadObserver, which
    // receives this fragment; errors go to the consumer below.
    requestDisposable = KwaiApp.getApiService().getChatTasks(chatId)
        .map(new ResultUnwrapper<>())
        .subscribe(new ChatTaskLoadObserver(this), new Consumer<Throwable>() {
          @Override
          public final void accept(Throwable throwable) {
            ErrorToaster.handle(throwable);
            Tips.hideTips(mRoot, new TipsType[]{TipsType.LOADING});
            // The failure tip doubles as a retry button: tapping it runs loadTasks again, which
            // hides this tip first.
            View tipsView = Tips.showTips(mRoot, TipsType.LOADING_FAILED);
            if (tipsView != null) {
              tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                  loadTasks();
                }
              });
            }

            // Cleared so the finished subscription is not disposed again by the next load or by
            // onDestroyView.
            requestDisposable = null;
          }
        });
  }

  final void showGuideDialog() {
    // Reset here so reopening the guide from the help button starts again at the first page.
    dialogStep = 0;
    DialogBuilder builder = DialogBuilders.createDialogBuilder((BaseActivity) getActivity())
        .setTitle("开启任务后，同桌需\n24小时内接受并共同完成哦")
        .setIconResId(R.drawable.im_task_pic_window_step1)
        .setCustomView(R.layout.message_chat_task_dialog, new Callback() {
          @Override
          public final void call(Object view) {

          }
        });
    // Each neutral click advances the guide by one step; the last step closes it.
    DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialog, int which) {
        // Trace: the dialog opens on page one; the first click sets dialogStep to 1 and shows page
        // two, the second sets 2 and shows page three with the closing label, and the third
        // reaches 3 and dismisses.
        if (dialog instanceof CustomDialog) {
          dialogStep++;
          if (dialogStep == 1) {
            if (((CustomDialog) dialog).binder.icon != null) {
              ((CustomDialog) dialog).binder.icon.setImageResource(R.drawable.im_task_pic_window_step2);
            }
            if (((CustomDialog) dialog).binder.title != null) {
              ((CustomDialog) dialog).binder.title.setText("每次完成任务\n团队战斗力都会增加");
            }
            if (((CustomDialog) dialog).binder.neutralButton != null) {
              ((CustomDialog) dialog).binder.neutralButton.setText("下一步");
            }
          } else if (dialogStep == 2) {
            if (((CustomDialog) dialog).binder.icon != null) {
              ((CustomDialog) dialog).binder.icon.setImageResource(R.drawable.im_task_pic_window_step3);
            }
            if (((CustomDialog) dialog).binder.title != null) {
              ((CustomDialog) dialog).binder.title.setText("任务开启后，如果和\n同桌解绑，任务将会失败");
            }
            if (((CustomDialog) dialog).binder.neutralButton != null) {
              ((CustomDialog) dialog).binder.neutralButton.setText("我知道了");
            }
          } else {
            if (dialog != null) {
              dialog.dismiss();
            }
          }
        }
      }
    };
    builder.params.neutralText = "下一步";
    builder.params.neutralListener = neutralListener;
    // Set to false because the listener does its own dismissal on the last page and must keep the
    // dialog open until then.
    builder.params.dismissOnNeutral = false;
    ((CustomDialog) ((CustomDialog.DialogFactory) builder).create()).show();
  }

  /**
   * Delivered on the main thread, so loadTasks can touch views; events whose text differs from
   * chatId are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(final StringWrappers.TextHolder event) {
    if (event != null && StringUtils.equals(chatId, event.text)) {
      loadTasks();
    }
  }
}
