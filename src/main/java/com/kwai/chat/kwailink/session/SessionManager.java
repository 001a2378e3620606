/*
 * Drives the session from one handler thread, which owns socket, out and waiting, while each
 * socket's reader thread turns frames into callbacks. A written request stays in pending under a
 * fresh seqNo until its response, its timeout or a disconnect removes it. Callbacks see -1 without
 * a valid account, -2 on timeout, -3 on a failed write or disconnect, and the server's code when
 * login is refused.
 */
package com.kwai.chat.kwailink.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.kwai.chat.kwailink.account.AccountInfo;
import com.kwai.chat.kwailink.account.AccountManager;
import com.kwai.chat.kwailink.config.LinkIpInfoMgr;
import com.kwai.chat.kwailink.debug.LinkLogger;
import com.kwai.chat.kwailink.packet.Packet;
import com.kwai.chat.kwailink.service.HeartbeatAlarm;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The service's connection to the link server: a TCP socket that carries Packet frames. An account
 * set on AccountManager is signed in with "Basic.Login" (user id, service token, security); requests
 * wait until then. Responses go to the request's callback by seqNo; pushes and responses nobody
 * waits for go to the PacketDispatcher. All socket writes run on the session's handler thread.
 */
public final class SessionManager implements AccountManager.AccountListener, HeartbeatAlarm.HeartbeatListener {
    /**
     * postAction sends the ordinal as the message's what and handleMessage maps it back with
     * values(), so both must keep using the ordinal.
     */
    public enum Action {ACTION_CONNECT, ACTION_LOGOFF, ACTION_KEEP_ALIVE, ACTION_SEND_REQUEST}

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static SessionManager instance;

    /**
     * Written only on the handler thread; volatile so other threads read a current value.
     */
    public volatile int currentState = STATE_DISCONNECTED;

    private final Handler handler;
    private final AtomicLong seq = new AtomicLong();
    /**
     * Concurrent because the reader thread removes entries while the handler thread adds, times
     * out and clears them.
     */
    private final Map<Long, SessionRequest> pending = new ConcurrentHashMap<>();
    /**
     * Requests that came before login; touched only on the handler thread, so a plain list is
     * enough.
     */
    private final List<SessionRequest> waiting = new ArrayList<>();
    private Socket socket;
    private DataOutputStream out;

    private SessionManager() {
        HandlerThread thread = new HandlerThread("KwaiLinkSession");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (Action.values()[msg.what]) {
                    case ACTION_CONNECT:
                        connect();
                        break;
                    case ACTION_LOGOFF:
                        AccountManager.getInstance().setAccount(null);
                        disconnect();
                        break;
                    case ACTION_KEEP_ALIVE:
                        // Connected: send a heartbeat; disconnected: reconnect; connecting:
                        // nothing, since the login under way covers it.
                        if (currentState == STATE_CONNECTED) {
                            Packet heartbeat = new Packet();
                            heartbeat.setCommand("Basic.Heartbeat");
                            // No callback and no timeout, so a packet carrying its seqNo is
                            // removed from pending and still goes on to PacketDispatcher.
                            send(new SessionRequest(heartbeat, null, true, (byte) 0, false));
                        } else if (currentState == STATE_DISCONNECTED) {
                            connect();
                        }
                        break;
                    case ACTION_SEND_REQUEST:
                        send((SessionRequest) msg.obj);
                        break;
                }
            }
        };
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new SessionManager();
            AccountManager.accountListener = instance;
            HeartbeatAlarm.register(instance);
        }
    }

    public static SessionManager getInstance() {
        init();
        return instance;
    }

    public static int toConnectionState(int state) {
        return state;
    }

    public void postAction(Action action, Object obj, long delayMs) {
        handler.sendMessageDelayed(handler.obtainMessage(action.ordinal(), obj), Math.max(delayMs, 0));
    }

    public void post(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public void forceReconnect() {
        postAction(Action.ACTION_CONNECT, null, 0);
    }

    /** Drops a request that still waits for its response; runs on the session thread. */
    public void cancelRequest(Packet packet) {
        // Removes right away on the caller's thread, which the concurrent map allows; afterwards
        // no response, timeout or disconnect reaches the request's callback.
        pending.remove(packet.getSeqNo());
    }

    @Override
    public void onAccountChanged(AccountInfo accountInfo) {
        // Each account change reconnects; connect itself stops early when the new account is not
        // valid.
        postAction(Action.ACTION_CONNECT, null, 0);
    }

    @Override
    public void onHeartbeat() {
        postAction(Action.ACTION_KEEP_ALIVE, null, 0);
    }

    private void setState(int state) {
        int old = currentState;
        currentState = state;
        if (old != state) {
            KwaiLinkServiceBinder.getInstance().notifyConnStateChanged(old, state);
        }
    }

    private void connect() {
        // Closing the old socket first fails its pending requests with -3 and reports
        // DISCONNECTED.
        if (socket != null) {
            disconnect();
        }
        // Captured before the check so the login response can later tell whether the account
        // changed meanwhile.
        final AccountInfo account = AccountManager.getInstance().accountInfo;
        if (!AccountManager.getInstance().isAccountValid()) {
            return;
        }
        setState(STATE_CONNECTING);
        LinkIpInfoMgr servers = LinkIpInfoMgr.getInstance();
        String host = servers.getBackupHost();
        // Ports are tried in order on one host and the first that accepts wins; each try may block
        // this thread for up to 10 s.
        for (int port : servers.getPorts()) {
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(host, port), 10000);
                socket = s;
                out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                startReader(s);
                servers.setRecentServer(new ServerProfile(host, port));
                break;
            } catch (IOException e) {
                LinkLogger.warn("SM", "connect " + host + ":" + port + " failed " + e);
            }
        }
        // Every port failed: queued requests stay in waiting and connect runs again in 10 s.
        if (socket == null) {
            setState(STATE_DISCONNECTED);
            postAction(Action.ACTION_CONNECT, null, 10000);
            return;
        }
        // Login body: user id as a long, the service token, then security or an empty string; e.g.
        // token "ab" with no security gives 8+4+2 = 14 bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream body = new DataOutputStream(bytes);
            body.writeLong(account.getUserId());
            body.writeUTF(account.getServiceToken());
            body.writeUTF(account.getSecurity() != null ? account.getSecurity() : "");
        } catch (IOException e) {
            // writing to memory
        }
        Packet login = new Packet();
        login.setCommand("Basic.Login");
        login.setData(bytes.toByteArray());
        SessionRequest request = new SessionRequest(login, new SessionCallback() {
            @Override
            public void onResponse(final Packet response) {
                // This arrives on the reader thread, so the login result is posted to the handler
                // thread, which owns waiting and the socket.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onLogin(account, response);
                    }
                }, 0);
            }

            @Override
            public void onFailed(int code, Packet response) {
                // Only a timeout (-2) schedules a new connect, 10 s later.
                if (code == -2) {
                    postAction(Action.ACTION_CONNECT, null, 10000);
                }
            }
        }, false, (byte) 0, true);
        // setDomainIp stores 10000 as timeoutMs, so a login with no answer fails with -2 after 10
        // s.
        request.setDomainIp(10000);
        write(request);
    }

    private void onLogin(AccountInfo account, Packet response) {
        // Compared by reference: if the account changed after this connect began, the response is
        // ignored, since that change posted its own connect.
        if (account != AccountManager.getInstance().accountInfo) {
            return;
        }
        if (response.getErrorCode() != 0) {
            LinkLogger.warn("SM", "login refused " + response.getErrorCode() + " " + response.getErrorMsg());
            // Refused: the socket is closed, every queued request fails with the server's error
            // code, and the binder's callback handler gets message 1.
            disconnect();
            for (SessionRequest request : waiting) {
                if (request.callback != null) {
                    request.callback.onFailed(response.getErrorCode(), response);
                }
            }
            waiting.clear();
            KwaiLinkServiceBinder.getInstance().getCallbackHandler().getHandler().sendEmptyMessage(1);
            return;
        }
        setState(STATE_CONNECTED);
        HeartbeatAlarm.start();
        for (SessionRequest request : waiting) {
            write(request);
        }
        waiting.clear();
    }

    private void send(SessionRequest request) {
        // Connected: written now; with no valid account: message 6 and failure -1, and the request
        // is dropped; otherwise it is queued for the login.
        if (currentState == STATE_CONNECTED) {
            write(request);
        } else if (!AccountManager.getInstance().isAccountValid()) {
            KwaiLinkServiceBinder.getInstance().getCallbackHandler().getHandler().sendEmptyMessage(6);
            if (request.callback != null) {
                request.callback.onFailed(-1, null);
            }
        } else {
            waiting.add(request);
            if (currentState == STATE_DISCONNECTED) {
                connect();
            }
        }
    }

    private void write(final SessionRequest request) {
        final Packet packet = request.packet;
        // Every write takes a new seqNo, and the entry goes into pending before the bytes are sent
        // so that a fast response already finds it.
        packet.setSeqNo(seq.incrementAndGet());
        pending.put(packet.getSeqNo(), request);
        // With timeoutMs 0 no timer is set; the timer fails the request with -2 only if it is
        // still pending, so a response that came first wins.
        if (request.timeoutMs > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (pending.remove(packet.getSeqNo()) != null && request.callback != null) {
                        request.callback.onFailed(-2, null);
                    }
                }
            }, request.timeoutMs);
        }
        // out is null once the socket is gone, and that NullPointerException is handled like a
        // failed write.
        try {
            packet.writeTo(out);
        } catch (IOException | NullPointerException e) {
            LinkLogger.warn("SM", "send " + packet.getCommand() + " failed " + e);
            // Removed before disconnect, which fails everything still pending, so this callback
            // gets -3 only once.
            pending.remove(packet.getSeqNo());
            if (request.callback != null) {
                request.callback.onFailed(-3, null);
            }
            disconnect();
        }
    }

    private void startReader(final Socket s) throws IOException {
        final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        new Thread("KwaiLinkReader") {
            @Override
            public void run() {
                try {
                    while (true) {
                        Packet packet = Packet.readFrom(in);
                        // Removing the entry makes each request answered once; its timeout then
                        // finds nothing.
                        SessionRequest request = pending.remove(packet.getSeqNo());
                        if (request != null && request.callback != null) {
                            request.callback.onResponse(packet);
                        } else {
                            // Pushes, and responses whose request has no callback or was cancelled
                            // or timed out.
                            PacketDispatcher.getInstance().dispatch(packet);
                        }
                    }
                } catch (IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the reader of the current socket tears down and retries in 5 s;
                            // a reader whose socket was replaced or closed by disconnect does
                            // nothing.
                            if (socket == s) {
                                disconnect();
                                postAction(Action.ACTION_CONNECT, null, 5000);
                            }
                        }
                    }, 0);
                }
            }
        }.start();
    }

    private void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
            socket = null;
            out = null;
            HeartbeatAlarm.stop();
        }
        // Every pending request fails with -3 on each disconnect, while waiting is kept for the
        // next login.
        for (SessionRequest request : pending.values()) {
            if (request.callback != null) {
                request.callback.onFailed(-3, null);
            }
        }
        pending.clear();
        setState(STATE_DISCONNECTED);
    }
}
