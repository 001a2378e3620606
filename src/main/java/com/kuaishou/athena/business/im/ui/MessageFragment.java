/*
 * Shows the chat screen for one conversation: the message list, the input bar with emotion, topic
 * and task panels, a header with the partner's name, score and online state, and the more-menu
 * actions. IM callbacks, send results, history pages and layout height changes all funnel into a
 * single MSG_UPDATE_LIST message on mHandler. Handling that message rereads the SDK's cached
 * messages and then either jumps to the bottom or keeps the current row in place, depending on
 * needScrollToBottom. Scrolling, sending and layout changes keep that flag up to date, and while
 * it is false, new messages reveal the skip button instead of moving the list. onCreateView reads
 * the arguments, builds chatSession and registers listeners; onViewCreated wires the header,
 * menus, input panels, draft and first history page; onPause and onDestroyView undo this and save
 * the draft.
 */
package com.kuaishou.athena.business.im.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.cache.common.SimpleCacheKey;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.im.chattask.ImErrorHandler;
import com.kuaishou.athena.business.im.kpswitch.util.PanelBinder;
import com.kuaishou.athena.business.im.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kuaishou.athena.business.im.photo.MessagePickPhotoActivity;
import com.kuaishou.athena.business.im.widget.InputPanelManager;
import com.kuaishou.athena.business.im.widget.InputPanelManager.HidePanelTouchListener;
import com.kuaishou.athena.business.im.widget.InputPanelManager.SendButtonTextWatcher;
import com.kuaishou.athena.business.im.widget.InputPanelManager.PanelToggleClickListener;
import com.kuaishou.athena.business.im.widget.InputPanelManager.SendClickListener;
import com.kuaishou.athena.business.im.widget.InputPanelManager.NoOpKeyboardListener;
import com.kuaishou.athena.business.mate.MateGuideHelper;
import com.kuaishou.athena.business.mate.MateManager;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.model.wrapper.MateListWrapper;
import com.kuaishou.athena.model.wrapper.StringWrappers;
import com.kuaishou.athena.utils.ActivityHelperFactory;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.utils.dialog.BottomSheetCreator;
import com.kuaishou.athena.widget.EmojiEditText;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.refresh.RefreshLayout;
import com.kwai.async.BackgroundTasks;
import com.kwai.imsdk.ActionCallback;
import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.ImManager.StringResultConsumer;
import com.kwai.imsdk.ImManager.LoadDraftCallable;
import com.kwai.imsdk.ImManager.UpdateResultConsumer;
import com.kwai.imsdk.ImManager.SaveDraftCallable;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.MessageListener;
import com.kwai.imsdk.MessageLoadCallback;
import com.kwai.imsdk.ResultCallback;
import com.kwai.imsdk.SendListener;
import com.kwai.imsdk.internal.FailedRequestConsumer;
import com.kwai.imsdk.internal.FailedStringRequestConsumer;
import com.kwai.imsdk.internal.util.ImSchedulers;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ImageMessage;
import com.kwai.imsdk.message.StringMessage;
import com.kwai.imsdk.message.TextMessage;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.utility.CountdownHelper;
import com.velbeno.utility.io.IOUtils;
import com.velbeno.utility.utils.NetworkUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class MessageFragment extends RecyclerListFragment<BaseMessage> {
  /**
   * The only what-code mHandler handles. Every caller checks hasMessages first, so a burst of
   * triggers collapses into one pending list update.
   */
  private static final int MSG_UPDATE_LIST = 1;
  @BindView(R.id.nav_back_btn)
  View mBackBtn;
  @BindView(R.id.nav_title)
  TextView mTitleTv;
  @BindView(R.id.title_container)
  View mTitleContainer;
  @BindView(R.id.state_icon)
  View mStateIcon;
  @BindView(R.id.state)
  TextView mStateTv;
  @BindView(R.id.nav_more_btn)
  View mMoreBtn;
  @BindView(R.id.cp_battle)
  TextView mCPBattleTv;

  @BindView(R.id.panel_extend_layout)
  KPSwitchPanelFrameLayout mPanelExtendLayout;
  @BindView(R.id.editor)
  EmojiEditText editText;
  @BindView(R.id.send_button)
  View mSendBtn;
  @BindView(R.id.input_emotion_btn)
  ImageView mInputEmotionBtn;
  @BindView(R.id.input_send_image_btn)
  View mInputImageBtn;
  @BindView(R.id.input_task_panel)
  View mInputTaskPanel;

  @BindView(R.id.skip_message)
  View mSkipMsgBtn;

  private String userId;
  private int targetType;

  /**
   * Created once with the fragment; createAdapter hands this same instance to the base list, so
   * reloadMessages, the handler and the listeners all read the rows shown on screen.
   */
  private MessageAdapter adapter = new MessageAdapter();
  /**
   * Assigned near the end of onViewCreated. Callbacks that fire before that point see null, which
   * is why most uses are guarded.
   */
  InputPanelManager tabManager;
  private ChatPanelFragment chatPanelFragment;
  private MessageTouchListener listener;
  /**
   * Built in onCreateView from targetType and userId. It is the key for cached messages, drafts,
   * history loading and clearSession, so it must exist before onViewCreated runs.
   */
  MessageHolder chatSession;
  /**
   * Read from the arguments. It is passed to the panels, the server calls, the report and score
   * pages, and every logged event bundle.
   */
  String cpId;
  public MateInfo mateInfo;

  /**
   * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
   * creates the fragment. List updates and the 50 ms delayed menus all run there.
   */
  Handler mHandler = new MessageHandler();

  /**
   * Starts true so that the first loaded page lands at the newest message. onScrolled clears it
   * once the last row is off screen, and scrollToBottom, send progress 0 and height changes set it
   * again.
   */
  private boolean needScrollToBottom = true;

  /**
   * Last recycler height seen by the layout listener. Its initial 0 differs from any real height,
   * so the first layout pass also schedules an update.
   */
  private int faceHeight;
  /**
   * Fires on every layout pass but acts only when the list height changes, for example when the
   * keyboard or a panel opens. It then pins the list to the bottom and queues one update.
   */
  private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      if (recyclerView != null && recyclerView.getHeight() != faceHeight) {
        needScrollToBottom = true;
        if (!mHandler.hasMessages(MSG_UPDATE_LIST)) {
          mHandler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
        }
        faceHeight = recyclerView.getHeight();
      }
    }
  };
  /**
   * Row callbacks passed to the adapter in createAdapter. A tap opens a bottom-sheet menu for the
   * message, a long press hands it back to sendMessage, and a preview forwards its on-screen
   * rectangle to the hosting activity.
   */
  private AlbumItemListener panelListener = new AlbumItemListener() {
    @Override
    public void onItemSelected(final BaseMessage message) {
      // If the keyboard is up, it is hidden first and the menu is built 50 ms later, so that the
      // sheet does not open while the keyboard is still going away.
      if (tabManager != null && tabManager.isKeyboardShowing()) {
        tabManager.hideKeyboard();
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // The fragment can detach during the delay, and getActivity would then be unusable, so
            // the runnable stops here.
            if (!isAdded() || message == null)
              return;
            BottomSheetCreator creator = ActivityHelperFactory.create(getActivity());

            // Holds the string ids in the same order as the sheet items. MessageMenuClickListener
            // gets this list, so an item index maps back to its action.
            List<Integer> itemStrings = new ArrayList<>();
            boolean showMenu = false;
            int state = message.computeState();

            if (message instanceof TextMessage) {
              creator.addItem(R.string.copy);
              itemStrings.add(R.string.copy);
            } else if (message instanceof ImageMessage) {
              // Only image messages whose displayMode is 1 get the save item; other images offer
              // remove only.
              if (((ImageMessage)message).displayMode == 1) {
                creator.addItem(R.string.save);
                itemStrings.add(R.string.save);
              }
            }

            creator.addItem(R.string.remove);
            itemStrings.add(R.string.remove);

            // The menu appears only for states 3, 1 and 2, and only state 2 adds resend. Example:
            // a TextMessage in state 2 shows copy, remove and resend; in any other state, no sheet
            // is shown even though items were added.
            switch (state) {
              case 3:
                showMenu = true;
                break;
              case 1:
                showMenu = true;
                break;
              case 2:
                creator.addItem(R.string.pro_resend);
                itemStrings.add(R.string.pro_resend);
                showMenu = true;
                break;
            }

            if (showMenu) {
              ((BottomSheetDialog) ((BottomSheetCreator) ((BottomSheetCreator) creator.setItemListener(new MessageMenuClickListener(MessageFragment.this, message, itemStrings))).setCancelable(true)).create()).show();
            }
          }
        }, 50);
      } else if (isAdded() && message != null) {
        // The same menu building as the delayed branch, run at once because no keyboard has to
        // close first.
        BottomSheetCreator creator = ActivityHelperFactory.create(getActivity());

        List<Integer> itemStrings = new ArrayList<>();
        boolean showMenu = false;
        int state = message.computeState();

        if (message instanceof TextMessage) {
          creator.addItem(R.string.copy);
          itemStrings.add(R.string.copy);
        } else if (message instanceof ImageMessage) {
          if (((ImageMessage)message).displayMode == 1) {
            creator.addItem(R.string.save);
            itemStrings.add(R.string.save);
          }
        }

        creator.addItem(R.string.remove);
        itemStrings.add(R.string.remove);

        switch (state) {
          case 3:
            showMenu = true;
            break;
          case 1:
            showMenu = true;
            break;
          case 2:
            creator.addItem(R.string.pro_resend);
            itemStrings.add(R.string.pro_resend);
            showMenu = true;
            break;
        }

        if (showMenu) {
          ((BottomSheetDialog) ((BottomSheetCreator) ((BottomSheetCreator) creator.setItemListener(new MessageMenuClickListener(MessageFragment.this, message, itemStrings))).setCancelable(true)).create()).show();
        }
      }
    }

    @Override
    public void onItemLongPress(BaseMessage message) {

      // The long-pressed message goes back through sendMessage with the shared sendCallback, so
      // its result updates the list like any other send.
      ImManager.getInstance().sendMessage(message, sendCallback);
    }

    @Override
    public void onItemPreview(BaseMessage message, Rect rect) {
      // listener is null when the host activity does not implement MessageTouchListener (see
      // onAttach), so previews are then dropped.
      if(listener != null) {
        listener.onMessageTouch(message, rect);
      }
    }
  };
  /**
   * Registered with ImManager in onCreateView and removed in onDestroyView. It is called whenever
   * the SDK reports changed messages for any list it passes in.
   */
  MessageListener messageListener = new MessageListener() {
    @Override
    public void onMessagesChanged(int i, List<BaseMessage> list) {
      // Compares the first changed message with the oldest row on screen. This check needs at
      // least one loaded row, so on an empty adapter every change takes the full path below.
      if (list != null && list.size() > 0 && adapter != null && !adapter.isEmpty()) {
        BaseMessage firstMsg = list.get(0);
        BaseMessage headMsg = adapter.getItem(0);
        if (firstMsg != null && headMsg != null) {
          // Older than every loaded message (a history page): only refresh the list
          if (firstMsg.getCreateTime() < headMsg.getCreateTime()) {
            if (!mHandler.hasMessages(MSG_UPDATE_LIST)) {
              mHandler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
            }
            return;
          }
        }
      }

      // Scans every changed message; any StringMessage whose index is 1001 causes one TextHolder
      // event carrying cpId to be posted after the loop, no matter how many matched.
      boolean showCPGuidPage = false;
      if (list != null) {
        for (int index = 0; index < list.size(); index++) {
          BaseMessage baseMessage = list.get(index);
          if (baseMessage != null && baseMessage instanceof StringMessage) {
            StringMessage msg = (StringMessage) baseMessage;
            if (msg.index == 1001) {
              showCPGuidPage = true;
            }
          }
        }
      }
      if(showCPGuidPage) {
        EventBus.getDefault().post(new StringWrappers.TextHolder(cpId));
      }

      // When the user has scrolled up, new messages do not move the list; the skip button appears
      // instead so the user can jump down.
      if (!needScrollToBottom) {
        mSkipMsgBtn.setVisibility(View.VISIBLE);
      }

      if (!mHandler.hasMessages(MSG_UPDATE_LIST)) {
        mHandler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
      }
    }
  };
  /**
   * Shared result listener for every send from this screen: long-press resends, picked images and
   * messages from the topic panel.
   */
  SendListener sendCallback = new SendListener() {

    @Override
    public void onSent(BaseMessage m) {
      // For a sent image, the token list is handed to MessageActionRunnable on a background
      // thread. This happens only when the first token is non-empty; an empty or missing list
      // skips it.
      if (m instanceof ImageMessage) {
        List<String> tokens = ((ImageMessage)m).getTokens();
        if (tokens != null && tokens.size() > 0) {
          String token = tokens.get(0);
          if (!TextUtils.isEmpty(token)) {
            BackgroundTasks.execute(new MessageActionRunnable(this, tokens, m));
          }
        }
      }

      if (!mHandler.hasMessages(MSG_UPDATE_LIST)) {
        mHandler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
      }
    }

    @Override
    public void onSendError(BaseMessage message, int errorCode, String errorMsg) {
      if (!mHandler.hasMessages(MSG_UPDATE_LIST)) {
        mHandler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
      }
      if (message != null) {
        ImErrorHandler.showImError(getActivity(), errorCode, errorMsg);
      }
    }

    @Override
    public void onProgress(float percent) {
      // Progress 0 marks a send that has just started, so the list is pinned to the bottom and the
      // new outgoing row stays in view.
      if (percent == 0) {
        needScrollToBottom = true;
      }


      if (!mHandler.hasMessages(MSG_UPDATE_LIST)) {
        mHandler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
      }
    }
  };

  com.permissions.rx.PermissionRequester activityHelper;

  // Writes the file at filePath into the image file cache under cacheKey
  static void saveImageToCache(String cacheKey, String filePath) {
    try {
      if (!TextUtils.isEmpty(filePath)) {
        File file = new File(filePath);
        if (file.exists() && file.canRead()) {
          try (FileInputStream stream = new FileInputStream(file)) {
            SimpleCacheKey key = new SimpleCacheKey(cacheKey);
            byte[] bytes = IOUtils.toByteArray(stream);
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().insert(key, out -> out.write(bytes));
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Guarded because the view can be created again for the same fragment instance, and
    // registering twice with EventBus would throw.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    Bundle args = getArguments();
    // Without arguments, userId, cpId and mateInfo stay null and targetType stays 0, yet
    // chatSession is still built from them below.
    if (args != null) {
      userId = args.getString("userId");
      cpId = args.getString("cpId");
      mateInfo = Parcels.unwrap(args.getParcelable("mate"));
      if (mateInfo == null) {
        // Falls back to the mate cached for cpId when no parcelled mate was passed. refreshMates
        // then asks for fresh data, which arrives later through onMessageEvent.
        mateInfo = MateManager.MateManagerHolder.INSTANCE.findMate(cpId);
      }
      MateManager.MateManagerHolder.INSTANCE.refreshMates();
      targetType = args.getInt("mTargetType", 0);
    }
    chatSession = new MessageHolder(targetType, userId);
    activityHelper = new com.permissions.rx.PermissionRequester(getActivity());
    // The result is ignored and errors are only printed; the disposable is kept so that
    // onDestroyView can cancel a call that is still pending.
    openChatDisposable = KwaiApp.getApiService().openChat(cpId).subscribe(o -> { }, throwable -> throwable.printStackTrace());
    // Registered before the view exists; the callbacks reach views only through mHandler and
    // reloadMessages.
    ImManager.getInstance().addMessageListener(messageListener);
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // super.onCreateView inflates the layout, so binding must follow it; the @BindView fields are
    // null until then.
    ButterKnife.bind(this, view);
    Bundle bundle = new Bundle();
    bundle.putString("user_id", KwaiApp.currentUser.getId());
    bundle.putString("cp_id", cpId);
    KanasLog.logEvent("CHATTING", bundle);
    timber.log.Timber.tag("LOG_SDK_TAG");
    timber.log.Timber.d("CHATTING ENTER -- " + bundle, new Object[0]);

    return view;
  }

  @Override
  protected void onVisible(boolean firstVisit) {
    super.onVisible(firstVisit);
    startTicker();
  }

  @Override
  protected void onInvisible(boolean stillSelected) {
    // Stops the ticker while hidden, so row countdowns do not tick off screen.
    super.onInvisible(stillSelected);
    stopTicker();
  }

  /**
   * Fills the title, score and online-state views from mateInfo. Each group is null-checked, and
   * it falls back to userId or the offline label when no mate user is known.
   */
  private void updateHeader() {
    if (mTitleTv != null) {
      if (mateInfo != null && mateInfo.user != null) {
        if (!TextUtils.isEmpty(mateInfo.user.name)) {
          mTitleTv.setText(mateInfo.user.name);
        } else {
          mTitleTv.setText(mateInfo.user.userId);
        }
      } else {
        mTitleTv.setText(userId);
      }
    }
    if (mCPBattleTv != null) {
      // With a mate known, the score view is always shown; an empty battle value is shown as 0
      // rather than hidden.
      if (mateInfo != null && mateInfo.user != null) {
        if (!TextUtils.isEmpty(mateInfo.battle)) {
          mCPBattleTv.setVisibility(View.VISIBLE);
          mCPBattleTv.setText("CP战斗力" + mateInfo.battle);
        } else {
          mCPBattleTv.setVisibility(View.VISIBLE);
          mCPBattleTv.setText("CP战斗力0");
        }
      } else {
        mCPBattleTv.setVisibility(View.GONE);
      }
    }
    if (mStateIcon != null) {
      if (mateInfo != null && mateInfo.user != null) {
        // Online when the last online time is later than the last offline time. Otherwise the
        // label is built from how long ago the user went offline.
        if (mateInfo.user.onlineTime > mateInfo.user.offlineTime) {
          mStateIcon.setBackgroundResource(R.drawable.message_title_online_icon);
          mStateTv.setText("在线");
        } else {
          long dur = System.currentTimeMillis() - mateInfo.user.offlineTime;
          String offline = "离线";
          // Each unit is a whole-number division and the largest threshold reached wins. Example:
          // 45 days gives month = 1 and the months-ago label; 90 minutes gives hour = 1; at 360
          // days or more, the plain offline label is used. A future offline time (dur ≤ 0) also
          // shows plain offline.
          if (dur > 0) {
            long month = dur / (30 * 24 * 60 * 60 * 1000l);
            long weak = dur / (7 * 24 * 60 * 60 * 1000l);
            long day = dur / (24 * 60 * 60 * 1000l);
            long hour = dur / (60 * 60 * 1000l);
            long minute = dur / (60 * 1000l);
            if (dur >= 12 * 30 * 24 * 60 * 60 * 1000l) {
              offline = "离线";
            } else if (dur >= 30 * 24 * 60 * 60 * 1000l) {
              offline = month + "月前在线";
            } else if (dur >= 7 * 24 * 60 * 60 * 1000l) {
              offline = weak + "周前在线";
            } else if (dur >= 24 * 60 * 60 * 1000l) {
              offline = day + "天前在线";
            } else if (dur >= 60 * 60 * 1000l) {
              offline = hour + "小时前在线";
            } else if (dur >= 60 * 1000l) {
              offline = minute + "分钟前在线";
            } else {
              offline = "刚刚下线";
            }
            mStateIcon.setBackgroundResource(R.drawable.message_title_offline_icon);
            mStateTv.setText(offline);
          } else {
            mStateIcon.setBackgroundResource(R.drawable.message_title_offline_icon);
            mStateTv.setText("离线");
          }
        }
      } else {
        mStateIcon.setBackgroundResource(R.drawable.message_title_offline_icon);
        mStateTv.setText("离线");
      }
      // The click listener is attached only inside the mStateIcon block, so it depends on that
      // view being bound. It opens the score page only when a mate is known.
      if (mTitleContainer != null) {
        mTitleContainer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mateInfo != null) {
              String avator = null;
              // Uses the current user's first avatar URL, if there is one; it is URL-encoded
              // before being appended as a query parameter.
              if (KwaiApp.currentUser.getProfileUser() != null && KwaiApp.currentUser.getProfileUser().avatars != null && KwaiApp.currentUser.getProfileUser().avatars.size() > 0 && KwaiApp.currentUser.getProfileUser().avatars.get(0) != null) {
                avator = KwaiApp.currentUser.getProfileUser().avatars.get(0).mUrl;
              }
              String url = "?cpId=" + cpId;
              if(!TextUtils.isEmpty(avator)) {
                try {
                  url += "&avator=" + URLEncoder.encode(avator, "utf-8");
                } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
                }
              }
              WebViewActivity.openUrlImmersive(getActivity(), UrlHelper.buildUrl("/html/UGet/app/comat-effectiveness/index.html") + url);
              Bundle bundle = new Bundle();
              bundle.putString("user_id", KwaiApp.currentUser.getId());
              bundle.putString("cp_id", cpId);
              KanasLog.logClick("CLICK_SCORE", bundle);
              timber.log.Timber.tag("LOG_SDK_TAG");
              timber.log.Timber.d("CLICK_SCORE -- " + bundle.toString(), new Object[0]);
            }
          }
        });
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MateListWrapper.MateListHolder wrapper) {
    mateInfo = MateManager.MateManagerHolder.INSTANCE.findMate(cpId);
    if (mateInfo != null) {
      if (mateInfo.user != null) {
        userId = mateInfo.user.userId;
      }
      updateHeader();
      reloadMessages();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after ButterKnife binding, so the header views are available here.
    updateHeader();

    if (mBackBtn != null) {
      mBackBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().finish();
        }
      });
    }

    if (mMoreBtn != null) {
      mMoreBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The more menu uses the same keyboard-first pattern as the message menu: hide the
          // keyboard, then build the sheet after 50 ms.
          if (tabManager != null && tabManager.isKeyboardShowing()) {
            tabManager.hideKeyboard();
            mHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                BottomSheetCreator creator = ActivityHelperFactory.create(getActivity());
                creator.addItem("清空聊天记录");
                creator.addColoredItem("和同桌分道扬镳", -45747);
                creator.addColoredItem("举报", -45747);
                ((BottomSheetDialog) ((BottomSheetCreator) ((BottomSheetCreator) creator.setItemListener(new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // which is the position of the tapped sheet item in the order added above: 0
                    // is the first plain item, 1 and 2 are the two colored items.
                    if (which == 0) {
                      // Checks for a network before showing the confirmation; without one, only a
                      // toast is shown.
                      if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        ToastUtil.showToast(R.string.network_unavailable);
                      } else {
                        BaseActivity act = (BaseActivity) getContext();
                        DialogBuilders.createConfirmDialog(act)
                            .setMessage("清空聊天记录")
                            .setColoredMessage("确定清空聊天记录？")

                            .setText("清空")
                            .setOkListener(new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                // On success, the list is rebuilt from the cache and the click is
                                // logged; on error, a toast is shown and the list is left as it
                                // is.
                                ImManager.getInstance().getMessageList(chatSession, new ActionCallback() {
                                  @Override
                                  public void onError(int code, String msg) {
                                    ToastUtil.showToast("删除失败");
                                  }

                                  @Override
                                  public void onSuccess() {
                                    reloadMessages();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("user_id", KwaiApp.currentUser.getId());
                                    bundle.putString("cp_id", cpId);
                                    KanasLog.logClick("CLICK_CLEAR", bundle);
                                    timber.log.Timber.tag("LOG_SDK_TAG");
                                    timber.log.Timber.d("CLICK_CLEAR -- " + bundle.toString(), new Object[0]);
                                  }
                                });
                              }
                            })
                            .setSingleButtonMessage("取消")
                            .setOkListener((DialogInterface.OnClickListener) null)
                            .show();
                      }
                    } else if (which == 1) {
                      DialogBuilders.createConfirmDialog((BaseActivity) getContext())
                          .setMessage("确定解除该同桌吗？")
                          .setColoredMessage("缘分来之不易，解除同桌关系，你和他的过往将全部消失，并且无法继续聊天，考虑清楚了嘛~")

                          .setText("解除")
                          .setOkListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              // Reuses a single loading dialog across attempts. A visible one is
                              // dismissed first, and one is created only when none exists yet.
                              if(loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                              }
                              if(loadingDialog == null) {
                                loadingDialog = LoadingDialog2.create(getActivity());
                              }
                              loadingDialog.setCancelable(true);
                              // Cancelling the loading dialog disposes the in-flight removeMatch
                              // request, so its callbacks never run.
                              loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                  if(removeMatchDisposable != null) {
                                    removeMatchDisposable.dispose();
                                    removeMatchDisposable = null;
                                  }
                                }
                              });
                              loadingDialog.show();
                              // Any earlier request is disposed first, so at most one removeMatch
                              // call is alive at a time.
                              if(removeMatchDisposable != null) {
                                removeMatchDisposable.dispose();
                                removeMatchDisposable = null;
                              }
                              // Both callbacks clear removeMatchDisposable and dismiss the loading
                              // dialog. Success also refreshes the mate list, which comes back
                              // into onMessageEvent.
                              removeMatchDisposable = KwaiApp.getApiService().removeMatch(cpId,false).subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                  ToastUtil.showToast("同桌关系解除成功");
                                  MateManager.MateManagerHolder.INSTANCE.refreshMates();
                                  removeMatchDisposable = null;

                                  if(loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                  }

                                  Bundle bundle = new Bundle();
                                  bundle.putString("user_id", KwaiApp.currentUser.getId());
                                  bundle.putString("cp_id", cpId);
                                  KanasLog.logClick("CLICK_RELIEVE-SUCCESS", bundle);
                                  timber.log.Timber.tag("LOG_SDK_TAG");
                                  timber.log.Timber.d("CLICK_RELIEVE-SUCCESS -- " + bundle.toString(), new Object[0]);

                                }
                              }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                  ErrorToaster.handle(throwable);
                                  removeMatchDisposable = null;
                                  if(loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                  }
                                }
                              });
                            }
                          })
                          .setSingleButtonMessage("取消")
                          .setOkListener((DialogInterface.OnClickListener) null)
                          .show();

                      // This logs when the confirmation dialog is shown, before the user has
                      // chosen, and is separate from the success event logged in the callback.
                      Bundle bundle = new Bundle();
                      bundle.putString("user_id", KwaiApp.currentUser.getId());
                      bundle.putString("cp_id", cpId);
                      KanasLog.logClick("CLICK_RELIEVE", bundle);
                      timber.log.Timber.tag("LOG_SDK_TAG");
                      timber.log.Timber.d("CLICK_RELIEVE -- " + bundle.toString(), new Object[0]);
                    } else if(which == 2) {
                      // Opens the report page for this chat, with cpId appended to the query.
                      WebViewActivity.openUrlImmersive(getActivity(), UrlHelper.buildUrl("/html/UGet/app/report/index.html?type=deskmate") + "&cpId=" + cpId);
                    }
                  }
                })).setCancelable(true)).create()).show();
              }
            }, 50);
          } else {
            // The same three-item sheet as the delayed branch, shown at once because the keyboard
            // is already closed.
            BottomSheetCreator creator = ActivityHelperFactory.create(getActivity());
            creator.addItem("清空聊天记录");
            creator.addColoredItem("和同桌分道扬镳", -45747);
            creator.addColoredItem("举报", -45747);
            ((BottomSheetDialog) ((BottomSheetCreator) ((BottomSheetCreator) creator.setItemListener(new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                  if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtil.showToast(R.string.network_unavailable);
                  } else {
                    BaseActivity act = (BaseActivity) getContext();
                    DialogBuilders.createConfirmDialog(act)
                        .setMessage("清空聊天记录")
                        .setColoredMessage("确定清空聊天记录？")

                        .setText("清空")
                        .setOkListener(new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                            ImManager.getInstance().getMessageList(chatSession, new ActionCallback() {
                              @Override
                              public void onError(int code, String msg) {
                                ToastUtil.showToast("删除失败");
                              }

                              @Override
                              public void onSuccess() {
                                reloadMessages();
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", KwaiApp.currentUser.getId());
                                bundle.putString("cp_id", cpId);
                                KanasLog.logClick("CLICK_CLEAR", bundle);
                                timber.log.Timber.tag("LOG_SDK_TAG");
                                timber.log.Timber.d("CLICK_CLEAR -- " + bundle.toString(), new Object[0]);
                              }
                            });
                          }
                        })
                        .setSingleButtonMessage("取消")
                        .setOkListener((DialogInterface.OnClickListener) null)
                        .show();
                  }
                } else if (which == 1) {
                  DialogBuilders.createConfirmDialog((BaseActivity) getContext())
                      .setMessage("确定解除该同桌吗？")
                      .setColoredMessage("缘分来之不易，解除同桌关系，你和他的过往将全部消失，并且无法继续聊天，考虑清楚了嘛~")

                      .setText("解除")
                      .setOkListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          if(loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                          }
                          if(loadingDialog == null) {
                            loadingDialog = LoadingDialog2.create(getActivity());
                          }
                          loadingDialog.setCancelable(true);
                          loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                              if(removeMatchDisposable != null) {
                                removeMatchDisposable.dispose();
                                removeMatchDisposable = null;
                              }
                            }
                          });
                          loadingDialog.show();
                          if(removeMatchDisposable != null) {
                            removeMatchDisposable.dispose();
                            removeMatchDisposable = null;
                          }
                          removeMatchDisposable = KwaiApp.getApiService().removeMatch(cpId,false).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                              ToastUtil.showToast("同桌关系解除成功");
                              MateManager.MateManagerHolder.INSTANCE.refreshMates();
                              removeMatchDisposable = null;

                              if(loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                              }

                              Bundle bundle = new Bundle();
                              bundle.putString("user_id", KwaiApp.currentUser.getId());
                              bundle.putString("cp_id", cpId);
                              KanasLog.logClick("CLICK_RELIEVE-SUCCESS", bundle);
                              timber.log.Timber.tag("LOG_SDK_TAG");
                              timber.log.Timber.d("CLICK_RELIEVE-SUCCESS -- " + bundle.toString(), new Object[0]);

                            }
                          }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                              ErrorToaster.handle(throwable);
                              removeMatchDisposable = null;
                              if(loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                              }
                            }
                          });
                        }
                      })
                      .setSingleButtonMessage("取消")
                      .setOkListener((DialogInterface.OnClickListener) null)
                      .show();

                  Bundle bundle = new Bundle();
                  bundle.putString("user_id", KwaiApp.currentUser.getId());
                  bundle.putString("cp_id", cpId);
                  KanasLog.logClick("CLICK_RELIEVE", bundle);
                  timber.log.Timber.tag("LOG_SDK_TAG");
                  timber.log.Timber.d("CLICK_RELIEVE -- " + bundle.toString(), new Object[0]);
                } else if(which == 2) {
                  WebViewActivity.openUrlImmersive(getActivity(), UrlHelper.buildUrl("/html/UGet/app/report/index.html?type=deskmate") + "&cpId=" + cpId);
                }
              }
            })).setCancelable(true)).create()).show();
          }
        }
      });
    }

    // The panel fragment hosted in input_task_panel. Its listener below lets it ask this screen's
    // InputPanelManager about tabs and report whether task options exist.
    chatPanelFragment = new ChatPanelFragment();
    chatPanelFragment.cpId = cpId;
    chatPanelFragment.listener = new ChatPanelFragment.PanelActionListener() {


      @Override
      public boolean isTabEnabled(String tabId) {
        // A tab counts as enabled only when tabManager has a fragment registered under that id;
        // "chat" and "task" are registered further down.
        if(tabManager != null) {
          InputPanelManager manager = tabManager;
          if (manager.fragments != null && manager.fragments.containsKey(tabId)) {
            return true;
          }
        }
        return false;
      }

      @Override
      public boolean trySelectTab(String tabId) {
        if (tabManager != null) {
          InputPanelManager manager = tabManager;
          if (manager.fragments != null && manager.fragments.containsKey(tabId)) {
            Fragment fragment = manager.fragments.get(tabId);
            // If the panel is open on another tab, it switches tabs and tells the panel fragment.
            // If that tab is already showing and is Selectable, isSelected is called. If the panel
            // is closed, it opens on the tab. It returns true whenever the tab exists.
            if (manager.panelLayout.isShown()) {
              if (manager.currentFragment != fragment) {
                manager.switchFragment(fragment);
                if (manager.chatPanelFragment != null) {
                  manager.chatPanelFragment.onTabSelected(tabId);
                }
              } else if (fragment instanceof ChatPanelFragment.Selectable) {
                ((ChatPanelFragment.Selectable) fragment).isSelected();
              }
            } else {
              manager.showPanel(fragment);
              if (manager.chatPanelFragment != null) {
                manager.chatPanelFragment.onTabSelected(tabId);
              }
            }
            return true;
          }
        }
        return false;
      }

      @Override
      public void onOptionsLoaded(boolean hasTask) {
        // Hides the whole task panel area when the loaded options contain no task.
        if(mInputTaskPanel != null) {
          if(hasTask) {
            mInputTaskPanel.setVisibility(View.VISIBLE);
          } else {
            mInputTaskPanel.setVisibility(View.GONE);
          }
        }
      }
    };
    // Added through the activity's fragment manager. commitAllowingStateLoss lets the commit go
    // through even if the activity state has already been saved.
    FragmentTransaction r = getActivity().getSupportFragmentManager().beginTransaction();
    r.add(R.id.input_task_panel, chatPanelFragment);
    r.commitAllowingStateLoss();

    // The topic panel gets selectionListener as its sender, so messages it produces go out through
    // sendMessages with sendCallback.
    ChatTopicFragment topicFragment = new ChatTopicFragment();
    topicFragment.conversationId = userId;
    topicFragment.targetType = targetType;
    topicFragment.chatId = cpId;
    topicFragment.sender = selectionListener;
    ChatTaskFragment taskFragment = new ChatTaskFragment();
    taskFragment.targetName = userId;
    taskFragment.targetType = targetType;
    taskFragment.chatId = cpId;

    BaseActivity activity = (BaseActivity) getActivity();
    InputPanelManager manager = new InputPanelManager();
    manager.activity = activity;
    manager.panelLayout = mPanelExtendLayout;
    manager.panelLayout.setIgnoreRecommendHeight(true);
    manager.editText = editText;
    // Focus is requested on the editor at once, and touching it hides any open panel through
    // HidePanelTouchListener.
    manager.editText.requestFocus();
    manager.editText.setOnTouchListener(new HidePanelTouchListener(manager));
    manager.editText.addTextChangedListener(new SendButtonTextWatcher(manager));
    ChatEmotionFragment emotionFragment = new ChatEmotionFragment();
    emotionFragment.editText = editText;
    manager.targetFragment = emotionFragment;
    mInputEmotionBtn.setOnClickListener(new PanelToggleClickListener(manager));
    manager.sendButton = mSendBtn;
    manager.sendButton.setOnClickListener(new SendClickListener(manager));
    manager.chatPanelFragment = chatPanelFragment;
    // putFragment returns the manager, so both calls register on the same instance that
    // PanelBinder binds and that tabManager later holds.
    InputPanelManager panelManager = manager.putFragment("chat", topicFragment).putFragment("task", taskFragment);
    panelManager.messageSender = selectionListener;
    panelManager.targetId = userId;
    panelManager.targetType = targetType;
    panelManager.cpId = cpId;
    PanelBinder.bind(panelManager.activity, panelManager.panelLayout, new NoOpKeyboardListener(panelManager));
    tabManager = panelManager;
    if (mInputImageBtn != null) {
      mInputImageBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The panel is closed and the list is pinned to the bottom before the picker opens, so
          // picked images appear in view on return.
          if(tabManager != null) {
            tabManager.hidePanel(false);
          }
          scrollToBottom();
          Intent intent = new Intent(getContext(), MessagePickPhotoActivity.class);
          intent.putExtra("CP_ID", cpId);
          // Request code 100 is the one onActivityResult checks to send the chosen images.
          startActivityForResult(intent, 100);
          getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);

          Bundle bundle = new Bundle();
          bundle.putString("user_id", KwaiApp.currentUser.getId());
          bundle.putString("cp_id", cpId);
          KanasLog.logClick("CLICK_ALBUM", bundle);
          timber.log.Timber.tag("LOG_SDK_TAG");
          timber.log.Timber.d("CLICK_ALBUM -- " + bundle.toString(), new Object[0]);
        }
      });
    }

    ImManager imManager = ImManager.getInstance();
    MessageHolder session = chatSession;
    // The draft is loaded from the SDK on the worker scheduler and placed in the editor on the
    // main scheduler, with the cursor moved to the end. Errors leave the editor empty.
    ResultCallback draftCallback = new ResultCallback() {
      @Override
      public void onResult(Object o) {
        String content = (String) o;
        if (editText != null) {
          editText.setText(content);
          editText.setSelection(content.length());
        }
      }

      @Override
      public void onError(String s) {

      }
    };
    Observable.fromCallable(new LoadDraftCallable(imManager, session)).subscribeOn(ImSchedulers.WORKER)
        .observeOn(ImSchedulers.MAIN)
        .subscribe(new StringResultConsumer(imManager, draftCallback), new FailedStringRequestConsumer(draftCallback));

    refreshLayout.setOnRefreshListener(refreshListener);
    // Calls the refresh listener directly to load the first history page; with an empty adapter,
    // that page is the newest messages.
    refreshListener.onRefresh();
    recyclerView.addOnScrollListener(scrollListener);
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // A finger down on the list closes any input panel. Returning false lets the RecyclerView
        // still scroll.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          tabManager.hidePanel(false);
        }
        return false;
      }
    });
    // Removed again in onDestroyView with the API call that matches the SDK level.
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    mSkipMsgBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        scrollToBottom();
      }
    });

    MateGuideHelper.showDisabledTip();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // Casting an activity that does not implement MessageTouchListener throws
      // ClassCastException, which is caught here, leaving listener null.
      listener = (MessageTouchListener) getActivity();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Drops pending list updates and the 50 ms delayed menus, so none of them run while the
    // fragment is paused.
    mHandler.removeCallbacksAndMessages(null);
    ImManager.getInstance().clearSession(chatSession, new ActionCallback() {
      @Override
      public void onError(int code, String msg) {

      }

      @Override
      public void onSuccess() {
        // After the session is cleared, an event carrying the conversation id, or null, is posted
        // for other screens.
        EventBus.getDefault().post(new StringWrappers.TextWrapper(chatSession == null ? null : chatSession.getConversationId()));
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ImManager imManager = ImManager.getInstance();
    MessageHolder session = chatSession;
    // The editor text is read before the listeners are torn down. It is saved as the draft on the
    // worker scheduler with no callbacks, so a failure goes unnoticed.
    String draft = editText.getText().toString();
    Observable.fromCallable(new SaveDraftCallable(imManager, session, draft)).subscribeOn(ImSchedulers.WORKER)
        .observeOn(ImSchedulers.MAIN)
        .subscribe(new UpdateResultConsumer(imManager, null), new FailedRequestConsumer(null));
    ImManager.getInstance().removeMessageListener(messageListener);
    recyclerView.removeOnScrollListener(scrollListener);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    } else {
      recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
    }

    if (openChatDisposable != null) {
      openChatDisposable.dispose();
      openChatDisposable = null;
    }

    if (removeMatchDisposable != null) {
      removeMatchDisposable.dispose();
      removeMatchDisposable = null;
    }

    // Matches the guarded register in onCreateView, so a new view can register again.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    stopTicker();
    // The listeners registered by rows are dropped along with the views they belonged to.
    if (tickListeners != null) {
      tickListeners.clear();
    }
    EventBus.getDefault().post(new StringWrappers.TextWrapper(chatSession != null ? chatSession.getConversationId() : null));
  }


  @Override
  protected FeedAdapter createAdapter() {
    adapter.setFragment(this);
    adapter.conversationId = userId;
    adapter.conversation = panelListener;
    return adapter;
  }

  void reloadMessages() {
    // Rereads the SDK's cached messages for chatSession and redraws the whole list.
    if (adapter != null) {
      // While the RecyclerView is computing a layout, changing its adapter data throws, so the
      // swap is posted to run after the layout pass.
      if (recyclerView.isComputingLayout()) {
        recyclerView.post(new Runnable() {
          @Override
          public void run() {
            adapter.setList(ImManager.getInstance().getCachedMessages(chatSession));
            adapter.notifyDataSetChanged();
          }
        });
      } else {
        adapter.setList(ImManager.getInstance().getCachedMessages(chatSession));
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Jumps to the last row, when there is one, and records it as lastPosition. It always hides the
   * skip button and sets the pin flag, even with an empty list.
   */
  public void scrollToBottom() {
    if (recyclerView != null) {
      if (!adapter.isEmpty()) {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        lastPosition = adapter.getItemCount() - 1;
      }
    }
    mSkipMsgBtn.setVisibility(View.GONE);
    needScrollToBottom = true;
  }

  public View getMessageImageView(BaseMessage message) {
    if (message != null) {
      // Positions are counted from the other end of dataAdapter. For example, with dataAdapter.getItemCount()
      // of 10 and indexOf 2, the row is position 7.
      int index = dataAdapter.getItemCount() - dataAdapter.items.indexOf(message) - 1;
      View view =  layoutManager.findViewByPosition(index);
      if (view != null) {
        return view.findViewById(R.id.image);
      }
    }
    return null;
  }

  @Override
  public boolean handleBackPressed() {
    // Back first closes an open input panel and consumes the press; otherwise the host handles it.
    if (tabManager.panelLayout.isShown()) {
      tabManager.hidePanel(false);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful return from the picker started with code 100 is handled; its
    // SELECTED_MEDIA extra holds file paths.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      List<String> path = data.getStringArrayListExtra("SELECTED_MEDIA");
      if (path != null && !path.isEmpty()) {
        // One shared extra JSON with cpId and topic false. If put fails, the extra is sent with
        // whatever fields it already holds.
        JSONObject extra = new JSONObject();
        try {
          extra.put("cpId", cpId);
          extra.put("topic", false);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        List<BaseMessage> list = new ArrayList<>();
        // One ImageMessage per picked path, in picker order, all sent in one batch through
        // sendCallback.
        for (String p : path) {
          ImageMessage message = new ImageMessage(targetType, userId, p, extra .toString());
          list.add(message);
        }
        ImManager.getInstance().sendMessages(list, sendCallback);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", KwaiApp.currentUser.getId());
        bundle.putString("cp_id", cpId);
        KanasLog.logClick("CLICK_SEND", bundle);
        timber.log.Timber.tag("LOG_SDK_TAG");
        timber.log.Timber.d("CLICK_SEND -- " + bundle.toString(), new Object[0]);
      }
    }
  }

  /**
   * Keeps needScrollToBottom in step with the list. Dragging closes the input panel, and being on
   * the last row clears the skip button.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);

      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        tabManager.hidePanel(false);
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      lastPosition = layoutManager.findLastVisibleItemPosition();
      // Example: with 30 rows, last visible index 29 pins to the bottom; index 25 clears the flag,
      // so an incoming message shows the skip button instead of scrolling.
      if (adapter != null && lastPosition == adapter.getItemCount() - 1) {
        mSkipMsgBtn.setVisibility(View.GONE);
        needScrollToBottom = true;
      } else {
        needScrollToBottom = false;
      }

    }
  };

  /**
   * Index of the last row in view, updated on each scroll and by scrollToBottom.
   */
  private int lastPosition = 0;
  /**
   * Pull-to-refresh loads up to 20 messages older than the top row, or from the newest when the
   * list is empty. Results arrive as a queued list update rather than being used here.
   */
  private RefreshLayout.OnRefreshListener refreshListener = new RefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {

      if (!NetworkUtils.isNetworkAvailable(KwaiApp.getInstance())) {
        ToastUtil.showToast(R.string.network_unavailable);
        refreshLayout.setRefreshing(false);
      }

      BaseMessage message = null;
      if (!adapter.isEmpty()) {
        message = adapter.getItem(0);
      }
      ImManager.getInstance().loadHistory(chatSession, message, 20, true, -1, new MessageLoadCallback() {
        @Override
        public void onLoaded(boolean hasMore, List<BaseMessage> messages) {
          if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            // No more history disables pull-to-refresh for the rest of this view's life.
            if (!hasMore) {
              refreshLayout.setEnabled(false);
            }
          }

          if (!mHandler.hasMessages(MSG_UPDATE_LIST)) {
            mHandler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
          }
        }

        @Override
        public void onFailure() {
          if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
          }
        }
      });
    }
  };


  /**
   * Forwards messages produced by the topic panel to sendMessages, so their results go through
   * sendCallback.
   */
  private MessageListCallback selectionListener = new MessageListCallback() {
    @Override
    public void onMessagesLoaded(List<BaseMessage> list) {
      ImManager.getInstance().sendMessages(list, sendCallback);
    }
  };


  public void startTicker() {
    // Starts only when at least one listener exists and the timer is not already running, so
    // repeated onVisible calls do not stack timers.
    if(tickListeners.size() > 0 && !refreshTimer.isRunning()) {
      refreshTimer.start();
    }
  }

  private void stopTicker() {
    if(refreshTimer.isRunning()) {
      refreshTimer.stop();
    }
  }

  public void removeTickListener(TickListener tickListener) {
    // Removing the last listener stops the timer; onInvisible and onDestroyView stop it as well.
    tickListeners.remove(tickListener);
    if(tickListeners.size() == 0) {
      stopTicker();
    }
  }

  /**
   * Public so that rows can register for ticks; removal goes through removeTickListener.
   */
  public List<TickListener> tickListeners = new ArrayList<>();
  /**
   * Constructed with 1000. Each tick calls every registered listener in list order.
   */
  private CountdownHelper refreshTimer = new CountdownHelper(1000) {
    @Override
    protected void onTick() {
      if(tickListeners != null) {
        for(int i=0;i < tickListeners.size();i++) {
          tickListeners.get(i).onTick();
        }
      }
    }
  };

  /**
   * Implemented by rows that need a periodic tick from this fragment's shared timer.
   */
  public interface TickListener {
    public void onTick();
  }

  /**
   * Implemented by the host activity to receive a message and its on-screen image rectangle; found
   * by the cast in onAttach.
   */
  public interface MessageTouchListener {
    void onMessageTouch(BaseMessage message, Rect imgRect);
  }

  /**
   * The pending removeMatch request, if any. It is cleared by its callbacks, by cancelling the
   * loading dialog, or in onDestroyView.
   */
  Disposable removeMatchDisposable;
  private Disposable openChatDisposable;
  /**
   * Created on the first confirmed removal and reused after that.
   */
  LoadingDialog2 loadingDialog;


  /**
   * Handles the coalesced MSG_UPDATE_LIST. When pinned, it reloads and jumps to the bottom;
   * otherwise it reloads and puts the first visible message back where it was, matched by seq.
   */
  final class MessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_UPDATE_LIST:
          if (needScrollToBottom) {
            reloadMessages();
            scrollToBottom();
          } else {
            if (adapter != null && !adapter.isEmpty()) {
              // Saves the first visible row's position, its pixel top and its message seq before
              // the reload replaces the rows.
              int index = layoutManager.findFirstVisibleItemPosition();
              View firstVisibleView = layoutManager.findViewByPosition(index);
              int top = 0;
              if (firstVisibleView != null) {
                top = firstVisibleView.getTop();
              }
              long time = -1;
              if (adapter != null && adapter.getItem(index) != null) {
                time = adapter.getItem(index).getSeq();
              }
              reloadMessages();
              // Searches the new list for the saved seq. Example: saved index 4, top -30, seq
              // 1200; after 20 older messages are added, seq 1200 is found at index 24, and the
              // list scrolls there with offset -30.
              int scrollIndex = -1;
              for (int i = 0; i < adapter.getItemCount(); i++) {
                BaseMessage message = adapter.getItem(i);
                if (message != null && message.getSeq() == time) {
                  scrollIndex = i;
                  break;
                }
              }
              // The new index and the saved top are passed to layoutManager.scrollToPositionWithOffset only when the
              // anchor row is still present; otherwise the list stays where the reload leaves it.
              if (scrollIndex >= 0) {
                layoutManager.scrollToPositionWithOffset(scrollIndex, top);
              }
            } else {
              // An empty adapter has no anchor row, so it falls back to reload and bottom.
              reloadMessages();
              scrollToBottom();
            }
          }
          break;
      }

    }
  }
}
