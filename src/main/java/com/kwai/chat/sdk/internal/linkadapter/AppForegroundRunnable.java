package com.kwai.chat.sdk.internal.linkadapter;

import android.os.RemoteException;

import com.kwai.chat.components.base.context.AppContext;
import com.kwai.chat.components.tracer.ControlLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.client.KwaiLinkClient;

/**
 * This pushes the adapter's appForeground flag to the bound service as a background flag.
 */
public final class AppForegroundRunnable implements Runnable {
  final KwaiLinkAdapter adapter;

  public AppForegroundRunnable(KwaiLinkAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    KwaiLinkClient client = KwaiLinkClient
        .getInstance(AppContext.get(), adapter.serviceConnectionListener,
            adapter.serviceDeathListener);
    // The flag is read when the task runs, not when it is created.
    boolean background = !adapter.appForeground;
    ControlLog.log("log_control_link_mylog");
    try {
      IService service = client.serviceHolder.getService();
      // If the service is not bound yet, the state is not sent and is only logged. It is not
      // retried here.
      if (service != null) {
        service.setBackground(background);
      } else {
        ControlLog.log("log_control_link_mylog");
      }
    } catch (RemoteException e) {
      ControlLog.logError("log_control_link_mylog");
    }
  }
}
