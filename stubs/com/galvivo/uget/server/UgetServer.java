/*
 * Stand-in for the app's back end, which can't be reached from here: a small working replacement
 * on the JDK's HTTP server for the paths of KwaiApiService (feed-server, userinfo-server, system),
 * the passport (account/login/api/AccountService), the push registration (push/api/PushService2)
 * and the event log collector. State is kept in memory and seeded from server/seed.json; files
 * under server/files (covers, avatars, clips) and uploaded pictures are served at /files/, and the
 * app's web pages from server/files/html at /html/.
 *
 * Replies are flat JSON: the payload's fields sit beside "result" and "error_msg", as the app's
 * response deserializers read them. "result" is 1 for success on the passport and push paths
 * (ResponseChecker, ResponseCheckConsumer) and 0 on the other paths (ResponseErrorConsumer).
 *
 * Standalone: java -cp <classes:gson> com.galvivo.uget.server.UgetServer [port] (default 8710 or
 * -Duget.server.port); -Duget.server.dir names the seed directory (default stubs/server).
 * start() also sets the system property "uget.server" that the app's base URLs read; tests call
 * start() before the app's first request and stop() when done.
 */
package com.galvivo.uget.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class UgetServer {
    public static final String URL_PROPERTY = "uget.server";
    private static HttpServer server;
    private static Store store;

    /** One request: query, form, multipart and top-level JSON fields together in params. */
    static final class Call {
        final String method;
        final Headers headers;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonElement json;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            for (String c : headers.getOrDefault("Cookie", Collections.emptyList())) {
                for (String kv : c.split(";")) {
                    int i = kv.indexOf('=');
                    if (i > 0) cookies.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(headers.getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(text);
            } else if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.contains("json") && !text.isEmpty()) {
                json = new JsonParser().parse(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }

        String p(String key) {
            return params.get(key);
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = decode(i < 0 ? kv : kv.substring(0, i));
                String v = i < 0 ? "" : decode(kv.substring(i + 1));
                // A repeated field (a list) keeps all its values, comma-joined.
                params.merge(k, v, (a, b) -> a + "," + b);
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attr(head, "name");
                if (name == null) continue;
                if (attr(head, "filename") != null) {
                    files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    String v = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    // A String part written by a JSON converter arrives quoted.
                    if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                        v = new JsonParser().parse(v).getAsString();
                    }
                    params.put(name, v);
                }
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int from = i + key.length() + 3;
            return head.substring(from, head.indexOf('"', from));
        }
    }

    /** Starts the server on the port (0 picks a free one) and points the app's base URLs at it. */
    public static synchronized String start(int port) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        Store st = new Store(Paths.get(System.getProperty("uget.server.dir", "stubs/server")), base);
        Passport passport = new Passport(st);
        Api api = new Api(st);
        s.createContext("/", ex -> serve(ex, st, passport, api));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "uget-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        store = st;
        System.setProperty(URL_PROPERTY, base);
        return base;
    }

    /**
     * Starts on the address this JVM's app already uses (the "uget.server" property), else on the
     * default port, else on a free one.
     */
    public static String start() throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        if (url != null) return start(URI.create(url).getPort());
        try {
            return start(Integer.getInteger("uget.server.port", 8710));
        } catch (BindException e) {
            return start(0);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The SMS code last sent to a phone, as the user would read it from the message. */
    public static String smsCode(String countryCode, String phone) {
        Store st = store;
        if (st == null) return null;
        synchronized (st) {
            return st.smsCodes.get(countryCode + phone);
        }
    }

    /** A channel a device registered: "provider:token@user" (user null when anonymous). */
    public static String pushToken(String deviceId, int provider) {
        Store st = store;
        if (st == null) return null;
        synchronized (st) {
            return st.pushTokens.get(deviceId + "/" + provider);
        }
    }

    /** Whether the app acknowledged a push ("arrive" or "click"), by the push_back it carried. */
    public static boolean pushAck(String kind, String pushBack) {
        Store st = store;
        if (st == null) return false;
        synchronized (st) {
            return st.marked("push", kind, pushBack);
        }
    }

    public static void main(String[] args) throws IOException {
        String base = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("uget back-end stand-in listening on " + base);
    }

    private static void serve(HttpExchange ex, Store st, Passport passport, Api api) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/files/") || path.startsWith("/html/")) {
                // The app's web pages (UrlHelper's /html/ paths) are files under files/html/.
                out = st.file(path.substring(path.startsWith("/html/") ? 1 : 7));
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            } else {
                Call c = new Call(ex);
                boolean pass = path.startsWith("/pass/") || path.startsWith("/rest/");
                JsonObject r;
                try {
                    synchronized (st) {
                        r = pass ? passport.handle(path, c) : api.handle(path, c);
                    }
                    if (r != null) r.addProperty("result", pass ? 1 : 0);
                } catch (Store.Fail f) {
                    r = new JsonObject();
                    r.addProperty("result", f.code);
                    r.addProperty("error_msg", f.getMessage());
                }
                out = r == null ? null : r.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            status = 404;
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
