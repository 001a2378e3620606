/*
 * Wraps a remote link service behind a process-wide singleton and forwards state queries, raw
 * data, listener registrations and packets to it. Each call fetches the service from the proxy
 * built in the constructor. When the service is absent or a RemoteException is raised, the call
 * returns 0, false or nothing instead of throwing. Listeners are kept both in static fields, which
 * the broadcast receiver reads, and in stub objects registered with the service. The synchronous
 * send wraps the asynchronous one in a future, and on timeout it hands the packet to the service's
 * async path.
 */
package com.kwai.chat.kwailink.client;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.tracer.TracerRegistry;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.client.internal.DispatchCallbackStub;
import com.kwai.chat.kwailink.client.internal.LinkCallbackStub;
import com.kwai.chat.kwailink.client.internal.PacketCallbackAdapter;
import com.kwai.chat.kwailink.client.internal.PendingPacketStore;
import com.kwai.chat.kwailink.client.internal.ServiceProxy;
import com.kwai.chat.kwailink.client.internal.TagCallbackStub;
import com.kwai.chat.kwailink.base.KwaiLinkException;
import com.kwai.chat.kwailink.packet.Packet;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class KwaiLinkClient {

  /**
   * Built once in the constructor from the context, connection listener and options; every service
   * call below goes through its getService().
   */
  public ServiceProxy serviceProxy;

  /**
   * The same stub object is reused: setLinkListener swaps its listener and registers this object
   * again.
   */
  private LinkCallbackStub linkCallbacks = new LinkCallbackStub();

  /**
   * The same stub object is reused: setDispatchListener swaps its listener and registers this
   * object again.
   */
  private DispatchCallbackStub dispatchHandler = new DispatchCallbackStub();
  /**
   * Static so the broadcast receiver can reach these through static getters without holding a
   * client instance.
   */
  private static DispatchListener dispatchListener;
  private static KwaiLinkListener linkListener;

  private static DispatchListenerHolder dispatchCallbacks;

  /**
   * Volatile so the unlocked first check in getInstance sees a fully constructed client.
   */
  private static volatile KwaiLinkClient instance;

  public static TagListener tagListener;

  public final TagCallbackStub tagCallback = new TagCallbackStub();

  public PendingPacketStore pendingPackets = new PendingPacketStore();

  private KwaiLinkClient(Context context, ConnectionListener connectionListener, ClientOptions options) {
    serviceProxy = new ServiceProxy(context, connectionListener, options);
  }

  /**
   * Returns the service's connection state, or 0 when no service is available or the remote call
   * fails, so 0 also covers the unbound case.
   */
  public final int getStatus() {
    TracerRegistry.isInfoEnabled("log_control_link_mylog");

    try {
      IService service = serviceProxy.getService();
      if (service != null) {
        return service.getConnectionState();
      } else {
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
      }

    } catch (RemoteException re) {
      TracerRegistry.isWarnEnabled("log_control_link_mylog");
    }

    return 0;
  }

  /**
   * True only for state value 2, compared against values returned by getStatus.
   */
  public static boolean isConnectedState(int state) {
    return state == 2;
  }

  /**
   * Returns false both when the service reports no connection and when there is no service or the
   * remote call fails.
   */
  public final boolean isConnected() {
    TracerRegistry.isInfoEnabled("log_control_link_mylog");

    try {
      IService service = serviceProxy.getService();
      if (service != null) {
        return service.isConnected();
      } else {
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
      }

    } catch (RemoteException re) {
      TracerRegistry.isWarnEnabled("log_control_link_mylog");
    }

    return false;
  }

  /**
   * Passes all three strings to the service's connect call and returns true once that call
   * returns; false means no service or a remote failure.
   */
  public final boolean sendData(String sendServiceName, String data, String callbackId) {
    TracerRegistry.isInfoEnabled("log_control_link_mylog");

    try {
      IService service = serviceProxy.getService();
      if (service != null) {
        service.connect(sendServiceName, data, callbackId);
        return true;

      } else {
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
      }

    } catch (RemoteException re) {
      TracerRegistry.isWarnEnabled("log_control_link_mylog");
    }

    return false;
  }

  /**
   * The static field is updated even without a service, so broadcast delivery still works. The
   * stub is registered only when the service is present, so a call made before the connection is
   * ready must be repeated to reach the service side.
   */
  public final void setDispatchListener(DispatchListener listener) {
    TracerRegistry.isInfoEnabled("log_control_link_mylog");

    dispatchListener = listener;

    try {
      IService service = serviceProxy.getService();
      if (service != null) {
        dispatchHandler.listener = listener;
        service.registerPacketReceiveCallback(dispatchHandler);

      } else {
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
      }

    } catch (RemoteException re) {
      TracerRegistry.isWarnEnabled("log_control_link_mylog");
    }
  }

  public static DispatchListener getDispatchListener() {
    return dispatchListener;
  }

  /**
   * As with the dispatch listener, the static field is always set, but the service registration
   * happens only when a service is available.
   */
  public final void setLinkListener(KwaiLinkListener listener) {
    TracerRegistry.isInfoEnabled("log_control_link_mylog");

    linkListener = listener;

    try {
      IService service = serviceProxy.getService();
      if (service != null) {
        linkCallbacks.listener = listener;
        service.registerLinkEventCallback(linkCallbacks);

      } else {
        TracerRegistry.isInfoEnabled("log_control_link_mylog");
      }

    } catch (RemoteException re) {
      TracerRegistry.isWarnEnabled("log_control_link_mylog");
    }
  }

  public static KwaiLinkListener getLinkListener() {
    return linkListener;
  }

  public static DispatchListenerHolder getDispatchCallbacks() {
    return dispatchCallbacks;
  }

  /**
   * The broadcast receiver calls onServiceReady on this holder when the service-created action
   * arrives.
   */
  public static void setDispatchCallbacks(DispatchListenerHolder holder) {
    dispatchCallbacks = holder;
  }

  /**
   * A non-positive defaultTimeoutMs is replaced by 4000, so 0 becomes 4000 while 2500 passes
   * through. timeoutMs is forwarded unchanged. A null callback is sent as null rather than
   * wrapped. Without a service the packet is dropped and only the absence is traced.
   */
  public final void sendPacket(Packet packet, int timeoutMs, int defaultTimeoutMs, PacketCallback callback, boolean highPriority) {
    if (packet == null) {
      throw new IllegalArgumentException("Ary you kidding me ? packet is null");
    } else {
      try {
        IService service = serviceProxy.getService();
        if (service != null) {
          service.sendPacket(
                  packet,
                  timeoutMs,
                  defaultTimeoutMs > 0 ? defaultTimeoutMs : 4000,
                  callback == null ? null : new PacketCallbackAdapter(callback),
                      highPriority);

        } else {
          TracerRegistry.isInfoEnabled("log_control_link_mylog");
        }

      } catch (RemoteException re) {
        TracerRegistry.isWarnEnabled("log_control_link_mylog");
      }
    }
  }

  /**
   * Blocks until a response, an error or timeoutMs, and returns null for every failure; timeoutMs
   * of 0 or less waits without limit. Throws IllegalArgumentException for a null packet or an
   * empty command. Throws IllegalStateException when it would have to block on the main thread.
   */
  public final Packet sendPacketSync(final Packet packet, final int timeoutMs) {
    if (packet == null) {
      throw new IllegalArgumentException(" packet is null");
    } else if (TextUtils.isEmpty(packet.getCommand())) {
      throw new IllegalArgumentException("Packet's command is null");
    } else {
      PacketFuture future = new PacketFuture() {
        @Override
        public void execute() {
          // Captured because inside the anonymous callback "this" is the callback, not the future.
          final PacketFuture self = this;
          KwaiLinkClient.this.sendPacket(packet, timeoutMs,
                  4000, new PacketCallback() {
                    @Override
                    public void onResponse(Packet packet) {
                      // Ignores results once the future is finished; awaitResult cancels the
                      // future in its finally block, so callbacks arriving after a timeout are
                      // dropped here.
                      if (!self.isCancelled() && !self.isDone()) {
                        set(packet);
                      }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                      if (!self.isCancelled() && !self.isDone()) {
                        setException(new KwaiLinkException(errorCode, errorMessage));
                      }
                    }
                  },
                  true);
        }
      };

      // The packet is sent before the thread check, so it has already gone out when
      // checkNotMainThread throws.
      future.execute();
      long timeout = timeoutMs;

      try {
        // Skipped when the callback already completed the future during execute, since get then
        // returns without blocking.
        if (!future.isDone()) {
          PacketFuture.checkNotMainThread();
        }

        Packet result = future.awaitResult(timeout, TimeUnit.MILLISECONDS);
        return result;

      } catch (InterruptedException e) {
        // Restores the interrupt flag that the blocking get cleared, so the caller can still see
        // it.
        Thread.currentThread().interrupt();
        TracerRegistry.isWarnEnabled("log_control_link_mylog");
      } catch (ExecutionException e) {
        TracerRegistry.isWarnEnabled("log_control_link_mylog");
      } catch (CancellationException e) {
        TracerRegistry.isWarnEnabled("log_control_link_mylog");
      } catch (TimeoutException e) {
        TracerRegistry.isWarnEnabled("log_control_link_mylog");

        // After a timeout the same packet is handed to sendPacketAsync; the method still returns
        // null.
        try {
          IService service = serviceProxy.getService();
          if (service != null) {
            service.sendPacketAsync(packet);
          }

        } catch (RemoteException re) {
        }
      }

      return null;
    }
  }

  /**
   * Only the first call's context, listener and options are used; later arguments are ignored once
   * the instance exists.
   */
  public static KwaiLinkClient getInstance(Context context, ConnectionListener connectionListener, ClientOptions options) {
    if (instance == null) {
      synchronized (KwaiLinkClient.class) {
        if (instance == null) {
          instance = new KwaiLinkClient(context, connectionListener, options);
        }
      }
    }

    return instance;
  }

  /*default*/
  static KwaiLinkClient peekInstance() {
    // Returns the singleton without creating it, so it is null until getInstance has run.
    return instance;
  }
}
