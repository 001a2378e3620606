/*
 * Stand-in for the app's back end (see UgetServer): the in-memory state that the passport and the
 * feed/userinfo paths share. It is seeded from server/seed.json; keys starting with "_" in the
 * seed are the server's own (phone, links, authors) and never leave it.
 */
package com.galvivo.uget.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {
    /** A refused request: the code and message go into the response envelope. */
    static final class Fail extends RuntimeException {
        final long code;

        Fail(long code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String base;
    final Path dir;
    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> feeds = new LinkedHashMap<>();
    final Map<String, JsonObject> tutorials = new LinkedHashMap<>();
    final Map<String, JsonObject> skills = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> passTokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** The push token of each channel a device registered, by device id and provider. */
    final Map<String, String> pushTokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Per user and kind ("like", "pick", "watch", ...): item id to the time it was last marked. */
    final Map<String, LinkedHashMap<String, Long>> marks = new HashMap<>();

    Store(Path dir, String base) throws IOException {
        this.dir = dir;
        this.base = base;
        String text = new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8);
        seed = new JsonParser().parse(text.replace("${server}", base)).getAsJsonObject();
        index("users", "id", users, null);
        index("feeds", "itemId", feeds, "feed");
        index("tutorials", "id", tutorials, null);
        index("skills", "id", skills, null);
    }

    private void index(String key, String idKey, Map<String, JsonObject> into, String defaults) {
        JsonObject fill = defaults == null ? null : seed.getAsJsonObject("defaults").getAsJsonObject(defaults);
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (fill != null) {
                for (Map.Entry<String, JsonElement> d : fill.entrySet()) {
                    if (!o.has(d.getKey())) o.add(d.getKey(), d.getValue().deepCopy());
                }
            }
            into.put(o.get(idKey).getAsString(), o);
        }
    }

    /** A copy for the app: the server's own "_" keys left out. */
    static JsonObject pub(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        return copy;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static void add(JsonObject o, String key, long delta) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsLong() : 0) + delta);
    }

    static JsonArray cdn(String url) {
        JsonObject u = new JsonObject();
        u.addProperty("cdn", "local");
        u.addProperty("url", url);
        JsonArray a = new JsonArray();
        a.add(u);
        return a;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** One page of items under key; the cursor is the offset, "-1" marks the last page. */
    static JsonObject page(JsonObject into, String key, List<JsonObject> items, String cursor, int size) {
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(items.size(), from + size);
        into.add(key, array(items.subList(Math.min(from, to), to)));
        into.addProperty("nextCursor", to < items.size() ? String.valueOf(to) : "-1");
        return into;
    }

    LinkedHashMap<String, Long> marks(String uid, String kind) {
        return marks.computeIfAbsent(uid + "/" + kind, k -> new LinkedHashMap<>());
    }

    boolean marked(String uid, String kind, String id) {
        return uid != null && marks(uid, kind).containsKey(id);
    }

    /** Sets or clears a mark; returns whether anything changed. A set mark moves to the end. */
    boolean mark(String uid, String kind, String id, boolean on) {
        LinkedHashMap<String, Long> m = marks(uid, kind);
        boolean had = m.remove(id) != null;
        if (on) m.put(id, System.currentTimeMillis());
        return had != on;
    }

    /** Users holding the given mark on an item. */
    int markCount(String kind, String id) {
        int n = 0;
        for (String uid : users.keySet()) n += marked(uid, kind, id) ? 1 : 0;
        return n;
    }

    JsonObject newUser() {
        JsonObject u = new JsonObject();
        String id = String.valueOf(1001 + users.size());
        u.addProperty("id", id);
        u.add("headUrls", cdn(base + "files/avatar.png"));
        users.put(id, u);
        return u;
    }

    /** Signs a user in: fresh tokens in the passport's flat shape (TokenInfo's keys). */
    JsonObject login(String uid, String passToken) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        if (passToken == null) {
            passToken = UUID.randomUUID().toString();
            passTokens.put(passToken, uid);
        }
        JsonObject r = new JsonObject();
        r.addProperty("nova.api_st", token);
        r.addProperty("userId", uid);
        r.addProperty("ssecurity", token.substring(0, 8));
        r.addProperty("passToken", passToken);
        return r;
    }

    /** The signed-in user of a call (token in the nova.api_st cookie or header), else null. */
    String userOf(UgetServer.Call c) {
        String token = c.cookies.get("nova.api_st");
        if (token == null) token = c.headers.getFirst("nova.api_st");
        return token == null ? null : tokens.get(token);
    }

    JsonObject find(String key, String value) {
        for (JsonObject u : users.values()) {
            if (value.equals(str(u, key))) return u;
        }
        return null;
    }

    String upload(byte[] data) {
        String name = "up" + (uploads.size() + 1) + ".png";
        uploads.put(name, data);
        return base + "files/" + name;
    }

    byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        Path p = dir.resolve("files").resolve(name).normalize();
        return p.startsWith(dir.resolve("files")) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }
}
