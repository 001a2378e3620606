/*
 * Turns broadcasts from the link service into calls on the listeners stored statically in
 * KwaiLinkClient, chosen by intent action. Service-created events are posted to the task
 * dispatcher, and dispatched messages are delivered at once. Token, invalid-packet and relogin
 * events are delivered only when the broadcast's act time is under 100 ms old. Session state
 * changes are debounced: one reusable task holds the latest states and is removed and re-posted
 * with a 500 ms delay, so a burst of changes yields one onStateChanged call.
 */
package com.kwai.chat.kwailink.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.common.async.DelayedTask;
import com.kwai.chat.components.common.async.TaskDispatcher;
import com.kwai.chat.components.common.async.TaskDispatcherHolder;
import com.kwai.chat.tracer.TracerRegistry;
import com.kwai.chat.kwailink.packet.Packet;

import java.util.ArrayList;

public class KwaiLinkNotifyClientBroadcastReceiver extends BroadcastReceiver {

  /**
   * A single instance is reused for every state change, which is what lets removeTask cancel the
   * copy posted earlier.
   */
  private SessionStateListener sessionListener = new SessionStateListener();

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Defaults to -1 when absent, and then the age checks below fail because the current time
    // minus -1 is far above 100.
    long actTime = intent.getLongExtra("extra_act_time", -1);

    TracerRegistry.isInfoEnabled("log_control_link_mylog");

    if (TextUtils.isEmpty(action)) {
      return;
    }

    if ("com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED".equals(action)) {
      if (KwaiLinkClient.getDispatchCallbacks() != null) {
        // The holder is read again when the task runs on the dispatcher, not at the moment the
        // broadcast is received.
        TaskDispatcherHolder.getInstance().post(new DelayedTask() {
          @Override
          public void onEvent() {
            KwaiLinkClient.getDispatchCallbacks().onServiceReady();
          }
        });
      }

    } else if ("com.kwai.chat.kwailink.ACTION_DISPATCH_MSG".equals(action)) {
      if (KwaiLinkClient.getDispatchListener() != null) {
        // Delivered synchronously in onReceive; the list is null if the intent carries no such
        // extra.
        ArrayList<Packet> packets
                = intent.getParcelableArrayListExtra("extra_dispatch_msg_ary");
        KwaiLinkClient.getDispatchListener().onMessagesDispatched(packets);
      }

    } else if ("com.kwai.chat.kwailink.ACTION_GET_SERVICE_TOKEN".equals(action)) {
      // Drops stale broadcasts: with actTime 1000, a current time of 1050 gives 50 and is
      // delivered, while 1150 gives 150 and is ignored.
      if ((System.currentTimeMillis() - actTime) < 100) {
        if (KwaiLinkClient.getLinkListener() != null) {
          KwaiLinkClient.getLinkListener().onServiceTokenRequested();
        }
      }

    } else if ("com.kwai.chat.kwailink.ACTION_INVALID_PACKET".equals(action)) {
      if ((System.currentTimeMillis() - actTime) < 100) {
        if (KwaiLinkClient.getLinkListener() != null) {
          KwaiLinkClient.getLinkListener().onInvalidPacket();
        }
      }

    } else if ("com.kwai.chat.kwailink.ACTION_INVALID_SERVICE_TOKEN".equals(action)) {
      if ((System.currentTimeMillis() - actTime) < 100) {
        if (KwaiLinkClient.getLinkListener() != null) {
          KwaiLinkClient.getLinkListener().onInvalidServiceToken();
        }
      }

    } else if ("com.kwai.chat.kwailink.ACTION_RELOGIN".equals(action)) {
      if ((System.currentTimeMillis() - actTime) < 100) {
        if (KwaiLinkClient.getLinkListener() != null) {
          KwaiLinkListener listener = KwaiLinkClient.getLinkListener();
          // code and message are read but not passed on to the listener
          intent.getIntExtra("extra_code", 0);
          intent.getStringExtra("extra_msg");
          listener.onRelogin();
        }
      }

    } else if ("com.kwai.chat.kwailink.ACTION_SESSION_MANAGER_STATE_CHANGED".equals(action)) {
      // Both default to -1 when missing; newState is stored, but onEvent reports the live status
      // instead.
      sessionListener.oldState = intent.getIntExtra("extra_old_state", -1);
      sessionListener.newState = intent.getIntExtra("extra_new_state", -1);

      // drop a pending state notification and post it again after 500 ms
      TaskDispatcher taskDispatcher = TaskDispatcherHolder.getInstance();
      SessionStateListener pendingListener = sessionListener;
      // Cancels any not-yet-run post of this same task, so only the latest change within 500 ms is
      // reported.
      taskDispatcher.handler.removeTask(pendingListener);

      TaskDispatcher delayedDispatcher = TaskDispatcherHolder.getInstance();
      DelayedTask task = sessionListener;
      if (task != null) {
        Message message = delayedDispatcher.handler.obtainMessage();
        message.what = 0;
        message.obj = task;
        // postTime is stamped just before the message is queued with its 500 ms delay.
        task.postTime = System.currentTimeMillis();
        delayedDispatcher.handler.sendMessageDelayed(message, 500L);
      }

    }
  }

  /**
   * Delayed task that reports the stored oldState together with the status queried when it runs,
   * not the broadcast's newState.
   */
  final static class SessionStateListener extends DelayedTask {

    int oldState;
    int newState;

    @Override
    public void onEvent() {
      // peekInstance keeps the receiver from creating the client; when no client exists, the
      // change is only traced.
      if (KwaiLinkClient.peekInstance() != null) {
        int status = KwaiLinkClient.peekInstance().getStatus();

        TracerRegistry.isInfoEnabled("log_control_link_mylog");

        if (KwaiLinkClient.getLinkListener() != null) {
          KwaiLinkClient.getLinkListener().onStateChanged(oldState, status);
        }

      } else {
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
      }
    }

  }
}
