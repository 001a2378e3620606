/*
 * Tells the link service whether the app is active. run looks up the shared client with the
 * adapter's connection and death listeners, reads adapter.appForeground at that moment, and passes
 * its negation to the service's setActive. If the proxy holds no service, nothing is sent. A
 * RemoteException from the call is caught and dropped.
 */
package com.kwai.chat.sdk.internal.linkadapter;

import android.os.RemoteException;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.tracer.TracerRegistry;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.client.KwaiLinkClient;

public final class AppForegroundRunnable implements Runnable {
  final KwaiLinkAdapter adapter;

  public AppForegroundRunnable(KwaiLinkAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    KwaiLinkClient client = KwaiLinkClient
        .getInstance(AppContextHolder.getContext(), adapter.serviceConnectionListener,
            adapter.serviceDeathListener);
    boolean background = !adapter.appForeground;
    TracerRegistry.isInfoEnabled("log_control_link_mylog");
    try {
      IService service = client.serviceProxy.getService();
      if (service != null) {
        service.setActive(background);
      } else {
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
      }
    } catch (RemoteException e) {
      TracerRegistry.isErrorEnabled("log_control_link_mylog");
    }
  }
}
