/*
 * Singleton Binder that remote clients call to log in, register callbacks, send or cancel packets
 * and steer the link; each call is forwarded to AccountManager, SessionManager, PacketDispatcher
 * or other helpers. Link events travel the other way through a lazily created CallbackHandler
 * thread. That thread hands each event to every registered LinkEventCallback through a
 * RemoteCallbackList and unregisters any callback whose call throws RemoteException. When no
 * callback succeeds, including when none is registered, it sends a broadcast to the client app's
 * package instead. Connection state changes enter as message 3 through notifyConnStateChanged,
 * which drops pending ones so only the latest is delivered.
 */
package com.kwai.chat.kwailink.service;

import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.base.thread.handler.BaseHandlerThread;
import com.kwai.chat.components.utils.DigestUtils;
import com.kwai.chat.components.utils.PackageUtils;
import com.kwai.chat.components.utils.UidUtils;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.LinkEventCallback;
import com.kwai.chat.kwailink.PacketReceiveCallback;
import com.kwai.chat.kwailink.PushNotifierCallback;
import com.kwai.chat.kwailink.SendCallback;
import com.kwai.chat.kwailink.account.AccountInfo;
import com.kwai.chat.kwailink.account.AccountManager;
import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.base.BackgroundMonitor;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.config.LinkIpInfoMgr;
import com.kwai.chat.kwailink.config.PushTokenConfig;
import com.kwai.chat.kwailink.debug.LinkLogger;
import com.kwai.chat.kwailink.monitor.MonitorFacade;
import com.kwai.chat.kwailink.packet.Packet;
import com.kwai.chat.kwailink.packet.PacketInfo;
import com.kwai.chat.kwailink.session.PacketDispatcher;
import com.kwai.chat.kwailink.session.SessionCallback;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.session.SessionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * KwaiLink instance Binder
 */
public final class KwaiLinkServiceBinder extends IService.Stub {

    /**
     * Created eagerly with the class, and the private constructor blocks other instances, so every
     * caller shares one callback list and one handler thread.
     */
    private static final KwaiLinkServiceBinder INSTANCE = new KwaiLinkServiceBinder();

    public static final KwaiLinkServiceBinder getInstance() {
        return INSTANCE;
    }

    /**
     * RemoteCallbackList lets register, unregister and broadcast run from different threads and
     * drops a callback whose process dies. Each beginBroadcast must be matched by finishBroadcast
     * before the next one can start.
     */
    final RemoteCallbackList<LinkEventCallback> linkEventCallbacks = new RemoteCallbackList<>();

    /**
     * Null until getCallbackHandler first runs; read it only through that method.
     */
    CallbackHandler callbackHandler;

    private KwaiLinkServiceBinder() {

    }

    /**
     * Synchronized so that two threads arriving together create only one handler thread; every
     * later call returns that same instance.
     */
    public final synchronized CallbackHandler getCallbackHandler() {
        if (null == callbackHandler) {
            callbackHandler = new CallbackHandler();
        }
        return callbackHandler;
    }

    /**
     * Worker thread that turns queued message codes into calls on the registered
     * LinkEventCallbacks. Codes: 1 invalid service token, 2 relogin, 3 connection state change, 4
     * invalid packet, 5 get service token, 6 action ignored due to logoff.
     */
    public final class CallbackHandler extends BaseHandlerThread {

        public CallbackHandler() {
            super("CallbackHandlerThread");
        }

        @Override
        protected final void handleMessage(Message msg) {
            // Unknown codes fall to default and are dropped without any callback or broadcast.
            switch (msg.what) {
                case 2:
                    notifyRelogin(msg);
                    break;
                case 1:
                    // Callbacks whose call threw are gathered here and unregistered only after the
                    // broadcast closes, so they are not called for later events.
                    List<LinkEventCallback> linkEventCallbackListForST = new ArrayList<>();
                    // Becomes true as soon as one callback returns normally; the broadcast
                    // fallback below runs only while it stays false.
                    boolean onLinkInvalidSTSuccess = false;
                    try {
                        int count = linkEventCallbacks.beginBroadcast();
                        try {
                        for (int i = 0; i < count; ++i) {
                            LinkEventCallback callback = linkEventCallbacks.getBroadcastItem(i);
                            try {
                                callback.onLinkInvalidST();
                                onLinkInvalidSTSuccess = true;
                                LinkLogger.info("KLSBinder", "onLinkInvalidST success");
                            } catch (RemoteException e) {
                                linkEventCallbackListForST.add(callback);
                            }
                        }
                        } finally {
                            // In finally so the broadcast is always closed, even if a callback
                            // throws something other than RemoteException; otherwise the next
                            // beginBroadcast would fail.
                            linkEventCallbacks.finishBroadcast();
                        }

                        for (LinkEventCallback linkEventCallback : linkEventCallbackListForST) {
                            linkEventCallbacks.unregister(linkEventCallback);
                        }

                    } catch (Exception e) {
                        // Any failure in the broadcast itself is logged and swallowed, and the
                        // flag stays false so the broadcast fallback still runs.
                        LinkLogger.error("KLSBinder", e.toString());
                    }
                    if (!onLinkInvalidSTSuccess) {
                        // 尝试通过广播给client
                        Intent intentNotify = new Intent("com.kwai.chat.kwailink.ACTION_INVALID_SERVICE_TOKEN");
                        // Addresses KwaiLinkNotifyClientBroadcastReceiver by class within this
                        // context's package and limits delivery to the client app's package;
                        // extra_act_time records the send time in wall-clock milliseconds.
                        intentNotify.setClassName(AppContextHolder.getContext().getPackageName(),
                                KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                        intentNotify.putExtra("extra_act_time", System.currentTimeMillis());
                        intentNotify.setPackage(AppContextHolder.getClientAppInfo().packageName);
                        AppContextHolder.getContext().sendBroadcast(intentNotify);
                    }
                    break;
                case 3:
                    notifyConnStateChangedMessage(msg);
                    break;
                case 5:
                    notifyGetServiceToken();
                    break;
                case 4:
                    notifyInvalidPacket();
                    break;
                case 6:
                    notifyIgnoreActDueToLogoff();
                    break;
                default:
                    break;
            }
        }

        /**
         * Reports an action that was ignored because of logoff, using the same pattern as code 1:
         * call every callback, unregister those that threw RemoteException, and broadcast only
         * when none succeeded.
         */
        private void notifyIgnoreActDueToLogoff() {
            List<LinkEventCallback> linkEventCallbackListForIgnoreActDueToLogoff = new ArrayList<>();
            boolean onLinkIgnoreActDueToLogoffSuccess = false;
            try {
                final int count = linkEventCallbacks.beginBroadcast();
                try {
                for (int i = 0; i < count; ++i) {
                    LinkEventCallback callback = linkEventCallbacks.getBroadcastItem(i);
                    try {
                        callback.onLinkIgnoreActDueToLogoff();
                        onLinkIgnoreActDueToLogoffSuccess = true;
                        LinkLogger.info("KLSBinder", "onLinkIgnoreActDueToLogoff success");
                    } catch (RemoteException e) {
                        linkEventCallbackListForIgnoreActDueToLogoff.add(callback);
                    }
                }
                } finally {
                    linkEventCallbacks.finishBroadcast();
                }

                for (LinkEventCallback linkEventCallback : linkEventCallbackListForIgnoreActDueToLogoff) {
                    linkEventCallbacks.unregister(linkEventCallback);
                }

            } catch (Exception e) {
                LinkLogger.error("KLSBinder", e.toString());
            }
            if (!onLinkIgnoreActDueToLogoffSuccess) {
                // 尝试通过广播给client
                Intent intentNotify = new Intent("com.kwai.chat.kwailink.ACTION_IGNORE_ACTION_DUE_TO_LOGOFF");
                intentNotify.setClassName(AppContextHolder.getContext().getPackageName(),
                        KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                intentNotify.putExtra("extra_act_time", System.currentTimeMillis());
                intentNotify.setPackage(AppContextHolder.getClientAppInfo().packageName);
                AppContextHolder.getContext().sendBroadcast(intentNotify);
            }
        }

        /**
         * Asks the client for a service token through onLinkGetST. Unlike codes 1, 2 and 6, each
         * RemoteException is logged before the callback is dropped.
         */
        private void notifyGetServiceToken() {
            List<LinkEventCallback> linkEventCallbackListForGetST = new ArrayList<>();
            boolean onLinkGetSTSuccess = false;
            try {
                // With zero registered callbacks the loop does not run and the flag stays false,
                // so a fresh client with no callback still gets the broadcast.
                final int count = linkEventCallbacks.beginBroadcast();
                try {
                for (int i = 0; i < count; ++i) {
                    LinkEventCallback callback = linkEventCallbacks.getBroadcastItem(i);
                    try {
                        callback.onLinkGetST();
                        onLinkGetSTSuccess = true;
                        LinkLogger.info("KLSBinder", "onLinkGetST success");
                    } catch (RemoteException e) {
                        linkEventCallbackListForGetST.add(callback);
                        LinkLogger.error("KLSBinder", e.toString());
                    }
                }
                } finally {
                    linkEventCallbacks.finishBroadcast();
                }

                for (LinkEventCallback linkEventCallback : linkEventCallbackListForGetST) {
                    linkEventCallbacks.unregister(linkEventCallback);
                }

            } catch (Exception e) {
                LinkLogger.error("KLSBinder", e.toString());
            }
            if (!onLinkGetSTSuccess) {
                // 尝试通过广播给client
                Intent intentNotify = new Intent("com.kwai.chat.kwailink.ACTION_GET_SERVICE_TOKEN");
                intentNotify.setClassName(AppContextHolder.getContext().getPackageName(),
                        KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                intentNotify.putExtra("extra_act_time", System.currentTimeMillis());
                intentNotify.setPackage(AppContextHolder.getClientAppInfo().packageName);
                AppContextHolder.getContext().sendBroadcast(intentNotify);
            }
        }

        /**
         * Reports an invalid packet. No data travels with this event, so the fallback broadcast
         * carries only its action and the send time.
         */
        private void notifyInvalidPacket() {
            List<LinkEventCallback> linkEventCallbackListForInvalidPacket = new ArrayList<>();
            boolean onLinkInvalidPacketSuccess = false;
            try {
                int count = linkEventCallbacks.beginBroadcast();
                try {
                for (int i = 0; i < count; ++i) {
                    LinkEventCallback callback = linkEventCallbacks.getBroadcastItem(i);
                    try {
                        callback.onLinkInvalidPacket();
                        onLinkInvalidPacketSuccess = true;
                        LinkLogger.info("KLSBinder", "onLinkInvalidPacket success");
                    } catch (RemoteException e) {
                        linkEventCallbackListForInvalidPacket.add(callback);
                        LinkLogger.error("KLSBinder", e.toString());
                    }
                }
                } finally {
                    linkEventCallbacks.finishBroadcast();
                }

                for (LinkEventCallback linkEventCallback : linkEventCallbackListForInvalidPacket) {
                    linkEventCallbacks.unregister(linkEventCallback);
                }

            } catch (Exception e) {
                LinkLogger.error("KLSBinder", e.toString());
            }
            if (!onLinkInvalidPacketSuccess) {
                // 尝试通过广播给client
                Intent intentNotify = new Intent("com.kwai.chat.kwailink.ACTION_INVALID_PACKET");
                intentNotify.setClassName(AppContextHolder.getContext().getPackageName(),
                        KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                intentNotify.putExtra("extra_act_time", System.currentTimeMillis());
                intentNotify.setPackage(AppContextHolder.getClientAppInfo().packageName);
                AppContextHolder.getContext().sendBroadcast(intentNotify);
            }
        }

        /**
         * Delivers msg.arg1 as the old state and msg.arg2 as the new state, both to the callbacks
         * and to the fallback broadcast's extras.
         */
        private void notifyConnStateChangedMessage(Message msg) {
            List<LinkEventCallback> linkEventCallbackListForConnState = new ArrayList<>();
            boolean onLinkConnSChangedSuccess = false;
            try {
                int count = linkEventCallbacks.beginBroadcast();
                try {
                for (int i = 0; i < count; ++i) {
                    LinkEventCallback callback = linkEventCallbacks.getBroadcastItem(i);
                    try {
                        // The arguments are identical for every callback, so all listeners see the
                        // same old and new pair.
                        callback.onLinkConnStateChanged(msg.arg1, msg.arg2);
                        onLinkConnSChangedSuccess = true;
                        LinkLogger.info("KLSBinder", "onLinkConnSChanged success old=" + msg.arg1 + ", new=" + msg.arg2);
                    } catch (RemoteException e) {
                        linkEventCallbackListForConnState.add(callback);
                        LinkLogger.error("KLSBinder", e.toString());
                    }
                }
                } finally {
                    linkEventCallbacks.finishBroadcast();
                }

                for (LinkEventCallback linkEventCallback : linkEventCallbackListForConnState) {
                    linkEventCallbacks.unregister(linkEventCallback);
                }
            } catch (Exception e) {
                LinkLogger.error("KLSBinder", e.toString());
            }
            if (!onLinkConnSChangedSuccess) {
                // 尝试通过广播给client
                Intent intentNotify = new Intent("com.kwai.chat.kwailink.ACTION_SESSION_MANAGER_STATE_CHANGED");
                intentNotify.setClassName(AppContextHolder.getContext().getPackageName(),
                        KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                intentNotify.putExtra("extra_old_state", msg.arg1);
                intentNotify.putExtra("extra_new_state", msg.arg2);
                intentNotify.putExtra("extra_act_time", System.currentTimeMillis());
                intentNotify.setPackage(AppContextHolder.getClientAppInfo().packageName);
                AppContextHolder.getContext().sendBroadcast(intentNotify);
                // Logged only on the broadcast path, so the log shows which route delivered the
                // state change.
                LinkLogger.info("KLSBinder", "onLinkConnSChanged by broadcast old=" + msg.arg1 + ", new=" + msg.arg2);
            }
        }

        /**
         * Reports a forced relogin: msg.arg1 is the code and msg.obj is cast to the reason String,
         * so the sender must put a String (or null) in obj or the cast throws.
         */
        private void notifyRelogin(Message msg) {
            List<LinkEventCallback> linkEventCallbackListForRelogin = new ArrayList<>();
            boolean onLinkReloginSuccess = false;
            try {
                int count = linkEventCallbacks.beginBroadcast();
                try {
                for (int i = 0; i < count; ++i) {
                    LinkEventCallback callback = linkEventCallbacks.getBroadcastItem(i);
                    try {
                        // A ClassCastException here is not a RemoteException, so it escapes the
                        // per-callback catch, ends the loop, and is logged by the outer catch; the
                        // fallback broadcast then runs.
                        callback.onLinkRelogin(msg.arg1, (String) msg.obj);
                        onLinkReloginSuccess = true;
                        LinkLogger.info("KLSBinder", "onLinkRelogin success code=" + msg.arg1 + ", reason=" + (String) msg.obj);
                    } catch (RemoteException e) {
                        linkEventCallbackListForRelogin.add(callback);
                    }
                }
                } finally {
                    linkEventCallbacks.finishBroadcast();
                }

                for (LinkEventCallback linkEventCallback : linkEventCallbackListForRelogin) {
                    linkEventCallbacks.unregister(linkEventCallback);
                }

            } catch (Exception e) {
                LinkLogger.error("KLSBinder", e.toString());
            }
            if (!onLinkReloginSuccess) {
                // 尝试通过广播给client
                Intent intentNotify = new Intent("com.kwai.chat.kwailink.ACTION_RELOGIN");
                intentNotify.setClassName(AppContextHolder.getContext().getPackageName(),
                        KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                // The broadcast carries the same code and reason as the callback, under extra_code
                // and extra_msg.
                intentNotify.putExtra("extra_code", msg.arg1);
                intentNotify.putExtra("extra_msg", (String) msg.obj);
                intentNotify.putExtra("extra_act_time", System.currentTimeMillis());
                intentNotify.setPackage(AppContextHolder.getClientAppInfo().packageName);
                AppContextHolder.getContext().sendBroadcast(intentNotify);
            }
        }
    }

    /**
     * Replaces the stored account only when both the token and the key are non-empty and the token
     * differs from the current one. Monitoring is configured in every case, using the user id
     * AccountManager holds after this decision.
     */
    @Override
    public final void connect(String userId, String st, String securityKey) {
        AccountManager accountManager = AccountManager.getInstance();
        LinkLogger.info("KwaiLinkAccountManager", "login userid=" + userId);
        // the extra data of the previous account is carried over to the new one
        byte[] extraData = accountManager.accountInfo != null ? accountManager.accountInfo.getExtraData() : null;
        if (TextUtils.isEmpty(st)) {
            LinkLogger.info("KwaiLinkAccountManager", "login but ST is empty");
        } else if (TextUtils.isEmpty(securityKey)) {
            LinkLogger.info("KwaiLinkAccountManager", "login but sSecurity is empty");
        } else if (accountManager.accountInfo != null && st.equals(accountManager.accountInfo.getServiceToken())) {
            LinkLogger.info("KwaiLinkAccountManager", " ST is not changed, return.");
        } else {
            AccountInfo accountInfo = new AccountInfo();
            // userId is parsed with 0L passed as the fallback value for the parse.
            accountInfo.setUserId(UidUtils.parseLong(userId, 0L));
            accountInfo.setServiceToken(st);
            accountInfo.setSecurity(securityKey);
            accountInfo.setExtraData(extraData);
            accountManager.setAccount(accountInfo);
            // The listener receives accountManager.accountInfo read after setAccount, the account
            // just stored.
            if (AccountManager.accountListener != null) {
                AccountManager.accountListener.onAccountChanged(accountManager.accountInfo);
            }
        }
        // When the account was not replaced, getUserId here still returns the previous account's
        // id.
        MonitorFacade.configure(AppContextHolder.getClientAppInfo().appId,
                AppContextHolder.getClientAppInfo().appName,
                DigestUtils.digest(PackageUtils.getSignature(AppContextHolder.getContext())),
                android.os.Build.MODEL,
                AccountManager.getInstance().getUserId(),
                AppContextHolder.getClientAppInfo().appVersion,
                String.valueOf(android.os.Build.VERSION.SDK_INT),
                String.valueOf(AppContextHolder.getVersionCode()),
                AppContextHolder.getDeviceId()
        );
        // Token and key are masked so credentials never reach the log.
        LinkLogger.info("KLSBinder", "init uid=" + userId + ", st=***, s=***");
    }

    @Override
    public final void registerPacketReceiveCallback(PacketReceiveCallback callback) {
        PacketDispatcher.getInstance().registerPacketReceiveCallback(callback);
        LinkLogger.info("KLSBinder", "setPRCB callback=" + callback);
    }

    @Override
    public final void registerLinkEventCallback(LinkEventCallback callback) {
        linkEventCallbacks.register(callback);
        LinkLogger.info("KLSBinder", "setLECB callback=" + callback);
        notifyConnStateChanged(-1, getConnectionState());
    }

    @Override
    public final void registerPushNotifierCallback(PushNotifierCallback callback) {
        PacketDispatcher dispatcher = PacketDispatcher.getInstance();
        // A null callback is only logged and never reaches the list.
        if (callback != null) {
            LinkLogger.info("PacketDispatcher", "register push notifier callback. callback=" + callback);
            dispatcher.pushNotifierCallbacks.register(callback);
            // getRegisteredCallbackCount is only available since API 17
            if (Build.VERSION.SDK_INT >= 17) {
                LinkLogger.info("PacketDispatcher",
                        "register push notifier callback. count=" + dispatcher.pushNotifierCallbacks.getRegisteredCallbackCount());
            } else {
                LinkLogger.info("PacketDispatcher", "register push notifier callback. ");
            }
        } else {
            LinkLogger.info("PacketDispatcher", "register push notifier packet callback, but callback is null");
        }
        LinkLogger.info("KLSBinder", "setPNCB callback=" + callback);
    }

    @Override
    public final void sendPacket(Packet packet, int domainIp, int actPortIndex, final SendCallback callback,
                                 boolean needResp) {
        SessionManager manager = SessionManager.getInstance();
        // With no client callback the request carries a null SessionCallback, so the session layer
        // has nothing to report back to.
        SessionCallback sessionCallback = callback == null ? null : new SessionCallback() {
            @Override
            public final void onResponse(Packet response) {
                if (callback != null) {
                    try {
                        callback.onResponse(response);
                    } catch (RemoteException e) {
                        // the client is gone, nothing to notify
                    }
                }
            }

            @Override
            public final void onFailed(int code, Packet response) {
                SendCallback sendCallback = callback;
                try {
                    if (sendCallback != null) {
                        // The client receives only an error string, which is empty when no
                        // response packet exists.
                        callback.onFailed(code, response != null ? response.getErrorMsg() : "");
                    }
                } catch (RemoteException e) {
                    // the client is gone, nothing to notify
                }
            }
        };
        if (TextUtils.isEmpty(packet.getCommand())) {
            LinkLogger.info("SM", "sendData but cmd is null.");
        } else {
            // Stamps the link app id onto the packet before queuing, overwriting any app id the
            // client set.
            packet.setAppId((long) AppContextHolder.getLinkAppId());
            SessionRequest request = new SessionRequest(packet, sessionCallback, false, (byte) 2, needResp);
            request.setDomainIp(domainIp);
            // Only positive indices replace the request's default, so 0 or a negative value keeps
            // it.
            if (actPortIndex > 0) {
                request.actPortIndex = actPortIndex;
            }
            // elapsedRealtime is monotonic, so durations measured from here are unaffected by
            // wall-clock changes.
            request.startTime = SystemClock.elapsedRealtime();
            LinkLogger.info("SM", "sendData ,cmd =" + packet.getCommand() + ",seq=" + packet.getSeqNo()
                    + ",len=" + (packet.getData() != null ? packet.getData().length : 0));
            manager.postAction(SessionManager.Action.ACTION_SEND_REQUEST, request, -1L);
        }
    }

    @Override
    public final void setActive(boolean isBackground) {
        BackgroundMonitor.setBackground(isBackground);
        LinkLogger.info("KLSBinder", "setBackground isBackground=" + isBackground);
    }

    @Override
    public final int getVersion() {
        return android.os.Process.myPid();
    }

    @Override
    public final boolean isConnected() {
        return AccountManager.getInstance().hasAccount() && AccountManager.getInstance().isAccountValid();
    }

    @Override
    public final int getConnectionState() {
        return SessionManager.toConnectionState(SessionManager.getInstance().currentState);
    }

    @Override
    public final void startService() {
        SessionManager.getInstance().postAction(SessionManager.Action.ACTION_LOGOFF, Boolean.TRUE, -1L);
        LinkLogger.info("KLSBinder", "logoff");
    }

    @Override
    public final void sendPackets(List<PacketInfo> packets) {
        SessionManager manager = SessionManager.getInstance();
        PushTokenConfig.setPushTokenList(packets);
        manager.postAction(SessionManager.Action.ACTION_KEEP_ALIVE, null, -1L);
        LinkLogger.info("KLSBinder", "setPushTokenList list.size=" + (packets != null ? packets.size() : 0));
    }


    @Override
    public final void stopService() {
        SessionManager.getInstance().forceReconnect();
        LinkLogger.info("KLSBinder", "forceReconnet");
    }

    @Override
    public final void setAlias(String path) {
        try {
            android.os.Debug.dumpHprofData(path);
        } catch (Exception e) {
            LinkLogger.error("KLSBinder", e.toString());
        }
    }

    @Override
    public final void ping() {
        startService();
        LinkIpInfoMgr.getInstance().clear2();
        MonitorFacade.clearStoredRecords();
        LinkLogger.info("KLSBinder", "resetKwaiLink");
    }

    @Override
    public final void sendPacketAsync(final Packet packet) {
        final SessionManager manager = SessionManager.getInstance();
        if (packet != null) {
            manager.post(new Runnable() {
                @Override
                public void run() {
                    manager.cancelRequest(packet);
                }
            }, 0L);
        }
        LinkLogger.info("KLSBinder", "cancelSend");
    }

    /**
     * Queues a state change for the callback thread. If the handler is not available the event is
     * dropped.
     */
    public final void notifyConnStateChanged(int oldState, int newState) {
        if (getCallbackHandler().getHandler() != null) {
            // 当出现多个变化时，最后只取最后一个
            getCallbackHandler().getHandler().removeMessages(3);
            Message builtinMsg = getCallbackHandler().getHandler().obtainMessage(3);
            builtinMsg.arg1 = oldState;
            builtinMsg.arg2 = newState;
            // Delivered by notifyConnStateChangedMessage on the handler thread, which reads arg1
            // as old and arg2 as new.
            getCallbackHandler().getHandler().sendMessage(builtinMsg);
        }
    }

}
