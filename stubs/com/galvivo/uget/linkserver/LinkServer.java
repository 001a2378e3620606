/*
 * Stand-in for the chat link server that KwaiLinkService talks to, which can't be reached from
 * here: a small working replacement on plain TCP. Each packet is one frame, as
 * com.kwai.chat.kwailink.packet.Packet writes it: an int length, then seqNo (long), appId (long),
 * command (UTF), errorCode (int), errorMsg (UTF), payload length (int) and payload. A response
 * carries the request's seqNo; a push has seqNo 0. Payloads are the com.kuaishou.protobuf.im
 * messages.
 *
 * It signs a user in with the token the app holds ("Basic.Login": uid, token, security; the token
 * must not be empty), keeps one-to-one conversations in memory with a seq per conversation,
 * answers "Message.Send" with a PullResponse and pushes the message to the other user
 * ("Push.Message"), and answers "Message.PullOld", "Message.Session", "Message.Read",
 * "Message.Delete" and "Message.SessionRemove".
 *
 * Media of chat messages go over HTTP beside it: POST /upload stores the body and answers its id,
 * GET /res/<id> serves it.
 *
 * Standalone: java -cp <classes:protobuf-javanano> com.galvivo.uget.linkserver.LinkServer [port]
 * (default 8711; HTTP on the next port). start() sets the system properties "uget.link.server"
 * (host:port), which the app's KwaiLinkDefaultServerInfo reads, and "uget.link.resource" (the HTTP
 * base address), which its FileUploader and HardCodeResourceRule read.
 */
package com.galvivo.uget.linkserver;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.proto.message.PullResponse;
import com.kuaishou.protobuf.im.basic.PbOffset;
import com.kuaishou.protobuf.im.basic.PbUserId;
import com.kuaishou.protobuf.im.message.PbDeleteRequest;
import com.kuaishou.protobuf.im.message.PbMessage;
import com.kuaishou.protobuf.im.message.PbPullRequest;
import com.kuaishou.protobuf.im.message.PbPullResponse;
import com.kuaishou.protobuf.im.message.PbReadRequest;
import com.kuaishou.protobuf.im.message.PbSession;
import com.kuaishou.protobuf.im.message.PbSessionRemove;
import com.kuaishou.protobuf.im.message.PbSessionRequest;
import com.kuaishou.protobuf.im.message.PbSessionResponse;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LinkServer {
    private static final String RESOURCE_PROPERTY = "uget.link.resource";

    /** One frame of the link; tests use it to act as a second client. */
    public static final class Frame {
        public long seqNo;
        public long appId;
        public String command = "";
        public int errorCode;
        public String errorMsg = "";
        public byte[] data = new byte[0];

        public static Frame read(DataInputStream in) throws IOException {
            in.readInt();
            Frame f = new Frame();
            f.seqNo = in.readLong();
            f.appId = in.readLong();
            f.command = in.readUTF();
            f.errorCode = in.readInt();
            f.errorMsg = in.readUTF();
            f.data = new byte[in.readInt()];
            in.readFully(f.data);
            return f;
        }

        public void write(DataOutputStream out) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(bytes);
            body.writeLong(seqNo);
            body.writeLong(appId);
            body.writeUTF(command);
            body.writeInt(errorCode);
            body.writeUTF(errorMsg);
            body.writeInt(data.length);
            body.write(data);
            synchronized (out) {
                out.writeInt(bytes.size());
                bytes.writeTo(out);
                out.flush();
            }
        }
    }

    /** The messages between two users and how far each of them has read or deleted. */
    static final class Conversation {
        final List<PbMessage> messages = new ArrayList<>();
        final Map<Long, Long> readSeq = new HashMap<>();
        final Map<Long, Long> deletedSeq = new HashMap<>();
        long maxSeq;
        long changed;
    }

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<Long, List<DataOutputStream>> online = new HashMap<>();
    private long clock;
    private final Map<String, byte[]> resources = new HashMap<>();
    private ServerSocket serverSocket;
    private HttpServer http;

    public static LinkServer start(int port) throws IOException {
        LinkServer server = new LinkServer();
        server.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.setProperty(KwaiLinkDefaultServerInfo.SERVER_PROPERTY, "127.0.0.1:" + server.serverSocket.getLocalPort());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? 0 : port + 1), 0);
        server.http.createContext("/", server::serveResource);
        server.http.start();
        System.setProperty(RESOURCE_PROPERTY, "http://127.0.0.1:" + server.http.getAddress().getPort());
        Thread accept = new Thread(() -> {
            while (!server.serverSocket.isClosed()) {
                try {
                    Socket socket = server.serverSocket.accept();
                    new Thread(() -> server.serve(socket), "link-conn").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "link-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        http.stop(0);
    }

    private void serveResource(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod()) && "/upload".equals(path)) {
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            String id = java.util.UUID.randomUUID().toString();
            synchronized (this) {
                resources.put(id, bytes);
            }
            body = id.getBytes("UTF-8");
        } else {
            synchronized (this) {
                body = path.startsWith("/res/") ? resources.get(path.substring(5)) : null;
            }
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        LinkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8711);
        System.out.println("link server on 127.0.0.1:" + server.getPort());
    }

    private void serve(Socket socket) {
        long uid = 0;
        DataOutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            while (true) {
                Frame request = Frame.read(in);
                Frame response = new Frame();
                response.seqNo = request.seqNo;
                response.appId = request.appId;
                response.command = request.command;
                if ("Basic.Login".equals(request.command)) {
                    DataInputStream body = new DataInputStream(new ByteArrayInputStream(request.data));
                    long who = body.readLong();
                    String token = body.readUTF();
                    if (who <= 0 || token.isEmpty()) {
                        response.errorCode = 401;
                        response.errorMsg = "invalid token";
                    } else {
                        uid = who;
                        synchronized (this) {
                            online.computeIfAbsent(uid, k -> new ArrayList<>()).add(out);
                        }
                    }
                } else if (uid == 0) {
                    response.errorCode = 401;
                    response.errorMsg = "not signed in";
                } else {
                    synchronized (this) {
                        handle(uid, request, response);
                    }
                }
                response.write(out);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (this) {
                if (uid != 0 && online.containsKey(uid)) {
                    online.get(uid).remove(out);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private Conversation conversation(long a, long b) {
        return conversations.computeIfAbsent(Math.min(a, b) + ":" + Math.max(a, b), k -> new Conversation());
    }

    private static PbUserId user(int appId, long uid) {
        PbUserId id = new PbUserId();
        id.appId = appId;
        id.uid = uid;
        return id;
    }

    private void handle(long uid, Frame request, Frame response) throws IOException {
        switch (request.command) {
            case "Basic.Heartbeat":
                break;
            case "Message.Send": {
                PbMessage message = PbMessage.parseFrom(request.data);
                long to = message.toUser != null ? message.toUser.uid : 0;
                if (to <= 0) {
                    response.errorCode = 400;
                    response.errorMsg = "no recipient";
                    break;
                }
                Conversation c = conversation(uid, to);
                long now = System.currentTimeMillis();
                message.fromUser = user(message.toUser.appId, uid);
                message.seqId = ++c.maxSeq;
                message.timestamp = now;
                message.sendTime = now;
                message.status = 1;
                c.messages.add(message);
                c.readSeq.put(uid, message.seqId);
                c.changed = ++clock;
                PullResponse answer = new PullResponse();
                answer.clientSeq = message.clientSeqId;
                answer.maxSeq = message.seqId;
                answer.sendTime = now;
                response.data = MessageNano.toByteArray(answer);
                Frame push = new Frame();
                push.command = "Push.Message";
                push.data = MessageNano.toByteArray(message);
                for (DataOutputStream out : online.getOrDefault(to, new ArrayList<>())) {
                    try {
                        push.write(out);
                    } catch (IOException e) {
                        // that connection is closing
                    }
                }
                break;
            }
            case "Message.PullOld": {
                PbPullRequest pull = PbPullRequest.parseFrom(request.data);
                Conversation c = conversation(uid, pull.targetUser != null ? pull.targetUser.uid : 0);
                long max = pull.count > 0 ? pull.count : Long.MAX_VALUE;
                long min = Math.max(pull.seq, c.deletedSeq.getOrDefault(uid, 0L));
                List<PbMessage> found = new ArrayList<>();
                for (PbMessage m : c.messages) {
                    if (m.seqId > min && m.seqId <= max) {
                        found.add(m);
                    }
                }
                int limit = pull.pullType > 0 ? pull.pullType : 20;
                PbPullResponse answer = new PbPullResponse();
                answer.messages = found.subList(Math.max(0, found.size() - limit), found.size()).toArray(new PbMessage[0]);
                response.data = MessageNano.toByteArray(answer);
                break;
            }
            case "Message.Session": {
                PbSessionRequest sessions = PbSessionRequest.parseFrom(request.data);
                long offset = sessions.offset != null ? sessions.offset.offset : 0;
                List<PbSession> changed = new ArrayList<>();
                for (Map.Entry<String, Conversation> entry : conversations.entrySet()) {
                    String[] users = entry.getKey().split(":");
                    long a = Long.parseLong(users[0]);
                    long other = a == uid ? Long.parseLong(users[1]) : a;
                    Conversation c = entry.getValue();
                    if ((a != uid && other != uid) || c.changed <= offset || c.messages.isEmpty()) {
                        continue;
                    }
                    long deleted = c.deletedSeq.getOrDefault(uid, 0L);
                    PbSession session = new PbSession();
                    session.target = user((int) request.appId, other);
                    session.readSeq = c.readSeq.getOrDefault(uid, 0L);
                    session.maxSeq = c.maxSeq;
                    for (PbMessage m : c.messages) {
                        if (m.seqId > Math.max(session.readSeq, deleted) && m.fromUser.uid != uid) {
                            session.unreadCount++;
                        }
                    }
                    PbMessage last = c.messages.get(c.messages.size() - 1);
                    if (last.seqId > deleted) {
                        session.latestMessages = new PbMessage[]{last};
                    }
                    changed.add(session);
                }
                PbSessionResponse answer = new PbSessionResponse();
                answer.sessions = changed.toArray(new PbSession[0]);
                answer.offset = new PbOffset();
                answer.offset.offset = clock;
                response.data = MessageNano.toByteArray(answer);
                break;
            }
            case "Message.Read": {
                PbReadRequest read = PbReadRequest.parseFrom(request.data);
                Conversation c = conversation(uid, read.target != null ? read.target.uid : 0);
                c.readSeq.put(uid, Math.max(c.readSeq.getOrDefault(uid, 0L), Math.min(read.readSeq, c.maxSeq)));
                c.changed = ++clock;
                break;
            }
            case "Message.Delete": {
                Conversation c = conversation(uid, PbDeleteRequest.parseFrom(request.data).target);
                c.deletedSeq.put(uid, c.maxSeq);
                c.changed = ++clock;
                break;
            }
            case "Message.SessionRemove": {
                Conversation c = conversation(uid, PbSessionRemove.parseFrom(request.data).target);
                c.deletedSeq.put(uid, c.maxSeq);
                c.readSeq.put(uid, c.maxSeq);
                break;
            }
            default:
                response.errorCode = 404;
                response.errorMsg = "unknown command " + request.command;
        }
    }
}
