/*
 * Connects the app-facing chat SDK to the shared link client through one eagerly created
 * singleton. login stores the user id, session key and service token, then registerLinkListeners
 * attaches the packet, link-state, ready and tag listeners to the client and sends those
 * credentials. Link callbacks update connectState and hasSessionKey. isLinkReady combines the two
 * and feeds sendAvailableCallback, which drops repeated values and, once sending works, resends
 * read acks and resyncs sessions. Packets go to the message processor only while a positive user
 * id is set, and EventBus handlers regroup conversation changes by target type for the registered
 * listeners.
 */
package com.kwai.chat.sdk.internal.linkadapter;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.database.binding.RowValue;
import com.kwai.chat.tracer.TracerRegistry;
import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.client.ClientOptions;
import com.kwai.chat.kwailink.client.ConnectionListener;
import com.kwai.chat.kwailink.client.DispatchListener;
import com.kwai.chat.kwailink.client.DispatchListenerHolder;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.KwaiLinkListener;
import com.kwai.chat.kwailink.client.TagListener;
import com.kwai.chat.kwailink.packet.ClientAppInfo;
import com.kwai.chat.kwailink.packet.Packet;
import com.kwai.chat.sdk.internal.biz.KeyValueBiz;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.biz.TargetBiz;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.data.MsgSeqInfo;
import com.kwai.chat.sdk.internal.data.TargetInfo;
import com.kwai.chat.sdk.internal.data.TypedRecord;
import com.kwai.chat.sdk.internal.event.ConversationsChangedEvent;
import com.kwai.chat.sdk.internal.event.DatabaseChangedEvent;
import com.kwai.chat.sdk.internal.event.UserActiveEvent;
import com.kwai.chat.sdk.internal.threadpool.ThreadPools;
import com.kwai.chat.sdk.internal.message.ConversationManager;
import com.kwai.chat.sdk.internal.message.MessageManager;
import com.kwai.chat.sdk.internal.message.MsgSeqCache;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.chat.sdk.internal.sync.SyncManager;
import com.kwai.chat.sdk.logreport.config.KwaiLogService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/* **************************************************************************
 * 面向应用层的KwaiLinkService管理类
 ************************************************************************** */

public final class KwaiLinkAdapter {
  /**
   * Passed to the client lookups in registerLinkListeners and in the connection-ready task; the
   * other lookups use AppContextHolder.getContext().
   */
  public Context context;
  /**
   * Starts as "0", so isLoggedIn stays false until login. It must parse as a long, because
   * isLoggedIn, onServiceCreated and onTagSet call Long.parseLong on it.
   */
  public String userId = "0";
  public String sessionKey;
  /**
   * Kept with userId and sessionKey so the service-death callback can log in again with the same
   * credentials.
   */
  private String serviceToken;

  /**
   * Cached from the client's isConnected(); together with connectState it decides isLinkReady.
   */
  private boolean hasSessionKey;
  /**
   * Last status read from the client, updated when the connection is ready and on every state
   * change.
   */
  private int connectState;

  public ClientAppInfo clientAppInfo;

  /**
   * Walked by the conversation event handlers; null or empty means no change callbacks are made.
   */
  public List<MessageChangeListener> messageListeners;
  public ClientMarker clientMarker;
  public LinkStatusListener linkStatusListener;
  public SendAvailableListener sendAvailableListener;
  public DataReportListener dataReportListener;
  public MessageSyncListener syncListener;

  public boolean isLogin = false;
  /**
   * AppForegroundRunnable reads this when it runs, not when it is built.
   */
  public boolean appForeground = false;
  public boolean ignoreLogoff = false;
  public boolean useTestServer = false;

  /**
   * Eager singleton; the private constructor leaves getInstance as the only way to get it.
   */
  private static KwaiLinkAdapter instance = new KwaiLinkAdapter();

  // 用于发送 sendAvailable 变化的监听器, 如果状态变了则回调到对应的业务层中
  private SendAvailableListener sendAvailableCallback = new SendAvailableListener() {
    // Null until the first report, so the first value is always passed on.
    private Boolean lastAvailable = null;

    @Override
    public final void onSendAvailableChanged(final boolean available) {
      // Runs on every false report, repeated or not, before the duplicate check.
      if (!available) {
        SyncManager.onLinkUnavailable();
      }

      // A value equal to the last one is only logged; the background work and the outer listener
      // are skipped.
      if (lastAvailable != null && available == lastAvailable) {
        KwaiLog.info("KwaiLinkClientAdapter onSendAvailableStateChanged but cancel , new is :"
            + available + " old is:" + lastAvailable);

      } else {
        if (isLoggedIn()) {
          // The task is submitted for both values but only does work when available is true.
          ThreadPools.submit(new Runnable() {
            @Override
            public void run() {
              if (available) {
                MessageManager.getInstance();
                List<TargetInfo> infoList = TargetBiz.getTargetInfoList();
                MsgSeqCache msgSeqCache = MsgSeqCache.getInstance();
                List<MsgSeqInfo> ackList = null;
                // Builds ackList from the cached sequence info of each known target; targets with
                // no cache entry are left out.
                if (infoList != null && infoList.size() != 0) {
                  ackList = new ArrayList<>(infoList.size());
                  for (TargetInfo info : infoList) {
                    MsgSeqInfo seqInfo = msgSeqCache
                        .getMsgSeqInfo(info.getTarget(), info.getTargetType());
                    if (seqInfo != null) {
                      ackList.add(seqInfo);
                    }
                  }
                }
                if (ackList != null && !ackList.isEmpty()) {
                  int seqInfoSize = ackList.size();
                  for (int i = 0; i < seqInfoSize; i++) {
                    MsgSeqInfo info = ackList.get(i);
                    // Only entries whose read ack has not yet succeeded are resent, using their
                    // read sequence.
                    if (!info.isSendReadAckSuccess()) {
                      // send read ack.
                      MessageManager.sendReadAck(info.getTarget(), info.getTargetType(),
                          info.getReadSeq());
                    }
                  }
                  // Both branches end in syncSessionList(0), so every changed available report
                  // while logged in triggers a session sync, after any pending acks.
                  MessageManager.syncSessionList(0);
                } else {
                  // just sync.
                  MessageManager.syncSessionList(0);
                }
              }
            }
          });
        } else {
          KwaiLog.info("KwaiLinkClientAdapter onSendAvailableStateChanged but userId is 0");
        }

        // The outer listener hears every change, whether or not a user is logged in.
        if (sendAvailableListener != null) {
          sendAvailableListener.onSendAvailableChanged(available);
        }
      }
      // Stored on both paths so the next call compares against this value.
      lastAvailable = available;
    }
  };

  /**
   * Runs login again with the stored credentials and syncDisable true, so listeners and
   * credentials are resent without restarting SyncManager sync.
   */
  public ClientOptions serviceDeathListener = new ClientOptions() {
    @Override
    public void onServiceDied() {
      KwaiLog.info("kwailink service died.");
      login(userId, sessionKey, serviceToken, true);
    }
  };

  // 整包消息接收接收的监听器
  private DispatchListener packetReceiveListener = new DispatchListener() {

    @Override
    public void onMessagesDispatched(final List<Packet> packets) {
      // While no positive user id is set, packets are only logged and dropped.
      if (isLoggedIn()) {
        MessageManager manager = MessageManager.getInstance();
        if (packets != null && !packets.isEmpty()) {
          for (int i = 0; i < packets.size(); i++) {
            // Only packets the message processor accepts are dispatched, one at a time in arrival
            // order.
            if (MessageManager.MessageProcessor.isProcessableCommand(packets.get(i))) {
              MessageManager.MessageProcessor.dispatchPacket(manager.processor, packets.get(i));
            }
          }
        }

        // 过滤消息进行处理
        if (packetFilter != null && packets != null && !packets.isEmpty()) {
          for (int i = 0; i < packets.size(); i++) {
            packets.get(i).getCommand();
            if (packetFilter.shouldProcess()) {
              packets.get(i).getCommand();
              packets.get(i).getData();
            }
          }
        }
      } else {
        KwaiLog.info("KwaiLinkClientAdapter mPacketReceiveListener but userId is 0");
      }
    }
  };

  // 服务就绪后重新设置整包接收和连接状态监听器
  private DispatchListenerHolder clientReadyListener = new DispatchListenerHolder() {

    @Override
    public void onServiceReady() {
      KwaiLinkClient.getInstance(AppContextHolder.getContext(), serviceConnectionListener, serviceDeathListener)
          .setDispatchListener(packetReceiveListener);
      KwaiLinkClient.getInstance(AppContextHolder.getContext(), serviceConnectionListener, serviceDeathListener)
          .setLinkListener(linkEventListener);
    }
  };

  public ConnectionListener serviceConnectionListener = new ConnectionListener() {
    @Override
    public void onConnectionReady() {
      KwaiLog.info("kwailink service connected.");
      // The status reads and the follow-up work run on a pool thread, not in the connection
      // callback.
      ThreadPools.submit(new Runnable() {
        @Override
        public void run() {
          // Both fields are refreshed before isLinkReady is evaluated below, so the readiness
          // check uses current values.
          hasSessionKey = KwaiLinkClient
              .getInstance(context, serviceConnectionListener, serviceDeathListener)
              .isConnected();
          connectState = KwaiLinkClient
              .getInstance(context, serviceConnectionListener, serviceDeathListener).getStatus();
          KwaiLog.info("kwailink service connected, mHasSessionKey=" + hasSessionKey
              + ", mKwaiLinkCurrentConnectState=" + connectState);

          // Example: a connected status with isConnected false gives isLinkReady false, so the
          // send listeners are told sending is unavailable.
          sendAvailableCallback.onSendAvailableChanged(isLinkReady());

          KwaiLogService logService = KwaiLogService.getInstance();
          // instance is this same singleton, so this repeats the readiness check; the config
          // update task is queued only when ready.
          if (instance.isLinkReady()) {
            ThreadPools.submit(logService.newConfigUpdateTask());
          }
        }
      });
    }
  };

  private KwaiLinkListener linkEventListener = new KwaiLinkListener() {

    @Override
    public void onServiceCreated() {
      // Copies the adapter's isLogin flag, set by login, into a local variable of the same name.
      boolean isLogin = KwaiLinkAdapter.this.isLogin;
      KwaiLog.info("kwailink ignore action due to logoff, isLogin=" + isLogin);

      // Re-registers listeners and resends credentials only after login has run and the user id is
      // positive; a non-numeric userId makes parseLong throw NumberFormatException here.
      if (isLogin && Long.parseLong(getInstance().userId) > 0) {
        registerLinkListeners();
      }
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
      KwaiLog.debug("onLinkEventConnectStateChanged, oldState=" + oldState + ", newState=" + newState);
      // Same refresh as onConnectionReady, but it runs directly on the callback's thread.
      connectState = newState;
      hasSessionKey = KwaiLinkClient
          .getInstance(AppContextHolder.getContext(), serviceConnectionListener, serviceDeathListener)
          .isConnected();

      sendAvailableCallback.onSendAvailableChanged(isLinkReady());

      KwaiLogService logService = KwaiLogService.getInstance();
      if (instance.isLinkReady()) {
        ThreadPools.submit(logService.newConfigUpdateTask());
      }
    }

    @Override
    public void onServiceTokenRequested() {
      KwaiLog.info("kwailink get servicetoken");
      // Token requests reach the app only while a status listener is set; otherwise they are only
      // logged.
      if (linkStatusListener != null) {
        linkStatusListener.onTokenRequired();
      }
    }

    @Override
    public void onInvalidServiceToken() {
      // An invalid service token reaches the status listener as onInvalidPacket.
      if (linkStatusListener != null) {
        linkStatusListener.onInvalidPacket();
      }
    }

    @Override
    public void onInvalidPacket() {
      KwaiLog.info("kwailink invalid packet");
    }

    @Override
    public void onRelogin() {
      // Re-login notices reach the status listener as onConnectionReset.
      if (linkStatusListener != null) {
        linkStatusListener.onConnectionReset();
      }
    }

  };

  // 上传日志的时候局部保存时间
  private long lastLogUploadTime = 0L;

  /**
   * Limits log uploads started by alias callbacks to one per 30 minutes and forwards tag values to
   * dataReportListener.
   */
  private TagListener logListener = new TagListener() {
    @Override
    public void onAlias(String alias) {
      // 距上次上传超过 30 分钟才再次上传
      if ((System.currentTimeMillis() - lastLogUploadTime) > 1800000L) {
        KwaiLogService logService = KwaiLogService.getInstance();
        if (KwaiLinkAdapter.getInstance().isLoggedIn()) {
          ThreadPools.submit(logService.newLogUploadTask());
        }
        // The timestamp is updated even when no user is logged in, so a logged-out call still
        // starts a new 30-minute wait. Example: the first call at time T uploads, because the gap
        // from 0 is huge, and a call at T plus 10 minutes is skipped.
        lastLogUploadTime = System.currentTimeMillis();
        KwaiLog.warn("KwaiLinkClientAdapter onUploadLog " + alias);
      } else {
        KwaiLog.warn("KwaiLinkClientAdapter onUploadLog but cancel ,upload time is litter then 30 min");
      }
    }

    @Override
    public void onTagSet(String tag, String value) {
      if (dataReportListener != null) {
        // The user id is parsed as a long, so the default "0" is reported as 0.
        dataReportListener.onLogReport(Long.parseLong(userId), tag, value);
      }
    }
  };

  public static KwaiLinkAdapter getInstance() {
    return instance;
  }

  private KwaiLinkAdapter() {
  }

  /**
   * Ready needs both a connected status and the client's isConnected flag; if either is false,
   * sending is reported as unavailable.
   */
  private boolean isLinkReady() {
    return KwaiLinkClient.isConnectedState(connectState) && hasSessionKey;
  }

  /**
   * While this is null, the packet filter loop in the dispatch listener is skipped.
   */
  private PacketFilter packetFilter;

  /**
   * The credentials must be stored before registerLinkListeners, which sends them to the client.
   * syncDisable true skips SyncManager.startSync; the service-death handler relies on this to log
   * in again without a new sync.
   */
  public void login(String userId, String sessionKey, String serviceToken, boolean syncDisable) {
    isLogin = true;

    this.userId = userId;
    this.sessionKey = sessionKey;
    this.serviceToken = serviceToken;

    registerLinkListeners();

    KwaiLog.debug("KwaiConversationBiz checkVersionCode "
        + ConversationDao.getInstance().dbHelper.getReadableDatabase().getVersion());
    // A conversation database below version 2 resets the fold-session support key to 0.
    if (ConversationDao.getInstance().dbHelper.getReadableDatabase().getVersion() < 2) {
      KeyValueBiz.putInt("key_support_fold_session_status", 0);
    }
    MessageBiz.clearMessageCapacityAsync();

    if (!syncDisable) {
      // 默认启动消息同步
      SyncManager.startSync();
    }

    KwaiLog.info("KwaiLinkClientAdapter setUserId :" + this.userId + " appForeground :"
        + appForeground);
  }

  /**
   * Called from login and onServiceCreated. Each call looks up the shared client again, reattaches
   * every listener and resends userId, sessionKey and serviceToken.
   */
  private void registerLinkListeners() {
    // 注册KwaiLinkService 服务事件处理
    KwaiLinkClient.getInstance(context, serviceConnectionListener, serviceDeathListener);
    
    // 设置KwaiLinkService 里程碑事件回调监听器
    KwaiLinkClient.setDispatchCallbacks(clientReadyListener);
    
    // 设置整包接收的监听器
    KwaiLinkClient.getInstance(context, serviceConnectionListener, serviceDeathListener)
        .setDispatchListener(packetReceiveListener);
    
    // 设置KwaiLinkService 连接状态监听器
    KwaiLinkClient.getInstance(context, serviceConnectionListener, serviceDeathListener)
        .setLinkListener(linkEventListener);
    
    // Sends the current credential fields, so they must be set before this method runs.
    KwaiLinkClient.getInstance(context, serviceConnectionListener, serviceDeathListener)
        .sendData(userId, sessionKey, serviceToken);
    
    // 将日志上传和日志设置的监听器放入KwaiClient
    KwaiLinkClient client =
        KwaiLinkClient.getInstance(context, serviceConnectionListener, serviceDeathListener);
    TagListener tagListener = logListener;
    TracerRegistry.isInfoEnabled("log_control_link_mylog");
    // The static tag listener is set even when no service is bound yet.
    KwaiLinkClient.tagListener = tagListener;
    try {
      // The push-notifier callback is registered only if the proxy already holds a service;
      // otherwise this call registers nothing. A RemoteException is caught.
      IService service = client.serviceProxy.getService();
      if (service != null) {
        client.tagCallback.listener = tagListener;
        service.registerPushNotifierCallback(client.tagCallback);
      } else {
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
      }
    } catch (RemoteException e) {
      TracerRegistry.isErrorEnabled("log_control_link_mylog");
    }
  }

  /**
   * 发送数据包并等待返回结果
   */
  public Packet sendPacketSync(Packet packet, int timeoutMS) {
    // Timeouts under 10 seconds are raised to 10000 ms: 3000 becomes 10000, while 15000 is kept.
    if (timeoutMS < 10000) {
      timeoutMS = 10000;
    }

    return KwaiLinkClient
        .getInstance(AppContextHolder.getContext(), serviceConnectionListener, serviceDeathListener)
        .sendPacketSync(packet, timeoutMS);
  }

  /**
   * 发送数据包并不等返回结果
   */
  public void sendPacketAsync(Packet packet, boolean needCallback) {
    // Runs on a pool thread with timeout 0, which SendPacketRunnable raises to 10000 ms;
    // needCallback is passed through unchanged.
    ThreadPools
        .submit(new SendPacketRunnable(this, packet, 0, needCallback));
  }

  public final boolean isLoggedIn() {
    // Null or empty, "0" and any negative id count as not logged in; a non-numeric id throws
    // NumberFormatException.
    return !TextUtils.isEmpty(userId) && Long.parseLong(userId) > 0;
  }

  public int getAppId() {
    // clientAppInfo must be set before this call, or it throws.
    if (clientAppInfo == null) {
      throw new IllegalArgumentException("Ary you kidding me ? ClientAppInfo is null");
    }
    return clientAppInfo.appId;
  }

  /**
   * Handles only rows whose value matches the conversation database name and whose name matches
   * its table name. Posting mode runs it on the thread that posted the event.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(RowValue value) {
    if (value.value.equals(ConversationDao.getInstance().dbInfo.getName()) &&
        value.name.equals(ConversationDao.getInstance().dbInfo.getTableInfo().tableName)) {
      Map<Integer, List<Conversation>> removedRecord = new HashMap<>();
      Map<Integer, List<Conversation>> insertRecord = new HashMap<>();
      // Slots 1 and 2 both go into insertRecord and slot 3 into removedRecord, each grouped by the
      // conversation's target type; an empty slot is skipped.
      if (value.get(1) != null) {
        for (Conversation conversation : (List<Conversation>) value.get(1)) {
          List<Conversation> list = insertRecord.get(conversation.getTargetType());
          if (list == null) {
            list = new ArrayList<>();
          }
          list.add(conversation);
          insertRecord.put(conversation.getTargetType(), list);
        }
      }
      if (value.get(2) != null) {
        for (Conversation conversation : (List<Conversation>) value.get(2)) {
          List<Conversation> list = insertRecord.get(conversation.getTargetType());
          if (list == null) {
            list = new ArrayList<>();
          }
          list.add(conversation);
          insertRecord.put(conversation.getTargetType(), list);
        }
      }
      if (value.get(3) != null) {
        for (Conversation conversation : (List<Conversation>) value.get(3)) {
          List<Conversation> list = removedRecord.get(conversation.getTargetType());
          if (list == null) {
            list = new ArrayList<>();
          }
          list.add(conversation);
          removedRecord.put(conversation.getTargetType(), list);
        }
      }
      // Each listener gets all removed groups with type 3, then the inserted groups with type 2.
      // Example: slot 1 holding two conversations of target type 0 and slot 3 one of type 4 gives
      // (3, 4, [c]) then (2, 0, [a, b]), and refresh is called with {4}.
      if (messageListeners != null) {
        for (MessageChangeListener listener : messageListeners) {
          for (int conversationType : removedRecord.keySet()) {
            List<Conversation> list = removedRecord.get(conversationType);
            listener.onMessagesChanged(3, conversationType, list);
          }
          for (int conversationType : insertRecord.keySet()) {
            List<Conversation> list = insertRecord.get(conversationType);
            listener.onMessagesChanged(2, conversationType, list);
          }
        }
      }

      // The refresh runs even with no listeners and uses only the removed target types.
      ConversationManager.getInstance().refreshConversations(removedRecord.keySet());
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(ConversationsChangedEvent event) {
    // Needs at least one listener and one record; otherwise nothing happens, not even the refresh.
    if (messageListeners != null && messageListeners.size() > 0 && event.records != null
        && event.records.size() > 0) {
      Map<Integer, List<Conversation>> removedRecord = new HashMap<>();
      Map<Integer, List<Conversation>> insertRecord = new HashMap<>();
      // Each record lands in both maps: in removed under the record's type, in inserted under its
      // conversation's target type. Example: a record of type 5 whose conversation has target type
      // 0 yields (3, 5, [m]) then (2, 0, [m]) and a refresh of {5}.
      for (TypedRecord typedRecord : event.records) {
        List<Conversation> list = removedRecord.get(typedRecord.type);
        if (list == null) {
          list = new ArrayList<>();
        }
        list.add(typedRecord.message);
        removedRecord.put(typedRecord.type, list);

        List<Conversation> insertList = insertRecord.get(typedRecord.message.getTargetType());
        if (insertList == null) {
          insertList = new ArrayList<>();
        }
        insertList.add(typedRecord.message);
        insertRecord.put(typedRecord.message.getTargetType(), insertList);
      }
      for (MessageChangeListener listener : messageListeners) {
        for (int conversationType : removedRecord.keySet()) {
          List<Conversation> list = removedRecord.get(conversationType);
          listener.onMessagesChanged(3, conversationType, list);
        }
        for (int conversationType : insertRecord.keySet()) {
          List<Conversation> list = insertRecord.get(conversationType);
          listener.onMessagesChanged(2, conversationType, list);
        }
      }

      ConversationManager.getInstance().refreshConversations(removedRecord.keySet());
    }
  }

  /**
   * Passed to the sync listener on an EventBus background thread; dropped when no listener is set.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(DatabaseChangedEvent event) {
    if (syncListener != null) {
      syncListener.onMessageSynced(event.type, event.changedItems);
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(UserActiveEvent event) {
  }
}
