/*
 * Stand-in for the app's back end (see UgetServer): the feed-server, userinfo-server and system
 * paths of KwaiApiService, answered from the Store. Likes, plants, wishes, shares and picks are
 * kept per user and change the counts returned; a shared feed unlocks its tutorial for the sharer;
 * watched feeds (from the client event log) give the learning progress; a match pairs the user
 * with another one waiting; lists are paged by the offset in the cursor ("-1" on the last page).
 */
package com.galvivo.uget.server;

import com.galvivo.uget.linkserver.LinkServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.im.basic.PbUserId;
import com.kuaishou.protobuf.im.message.PbMessage;
import com.kuaishou.protobuf.im.message.StringContent;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {
    /** The app refreshes its token and retries on this code (LoginRetryMapper). */
    static final int NEED_LOGIN = 5;
    private static final String[] TASK_STATES = {"已拒绝", "", "等待对方接受", "进行中", "", "等待对方完成", "", "等待对方完成", "", "已完成"};
    private final Store store;
    private final List<JsonObject> mates = new ArrayList<>();
    /** The last pair id given; ids are numbers, as the app's mate pushes carry them. */
    private long cpCount;
    private final Map<String, String> waiting = new LinkedHashMap<>();
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    private final List<JsonObject> messages;

    Api(Store store) {
        this.store = store;
        messages = Store.list(store.seed.getAsJsonArray("messages"));
    }

    JsonObject handle(String path, UgetServer.Call c) {
        String me = store.userOf(c);
        JsonObject r = new JsonObject();
        String cursor = c.p("cursor");
        switch (path.replaceFirst("^/(feed-server|userinfo-server)/(api/|n/)?", "/")) {
            case "/system/checkupdate": {
                JsonObject update = store.seed.getAsJsonObject("update");
                r = Store.pub(update);
                r.addProperty("canUpgrade", compareVersions(Store.str(update, "versionName"), c.p("ve")) > 0);
                return r;
            }
            case "/v1/system/configs": {
                r = Store.pub(store.seed.getAsJsonObject("config"));
                JsonObject u = me == null ? null : store.users.get(me);
                if (u != null && u.has("_push")) r.add("push", u.get("_push"));
                if (u != null && u.has("_mate")) r.add("mate", u.get("_mate"));
                return r;
            }
            case "/system/appinfo":
                return r;
            case "/v1/system/setting":
                store.users.get(need(me)).addProperty("_push", Integer.parseInt(c.p("push")));
                store.users.get(me).addProperty("_mate", Integer.parseInt(c.p("mate")));
                return r;
            case "/v1/userInfo":
                if ("GET".equals(c.method)) {
                    JsonObject u = store.users.get(need(me));
                    if (!u.has("nickname") || !u.has("birthday")) throw new Store.Fail(254, "请先完善资料");
                    return user(me);
                }
                return updateProfile(need(me), c);
            case "/v1/mate/userInfo":
                return updateProfile(need(me), c);
            case "/v1/userInfo/backgroundImage": {
                JsonArray url = Store.cdn(store.upload(anyFile(c)));
                store.users.get(need(me)).add("backgroundInfoUrl", url);
                r.add("backgroundImages", url.deepCopy());
                return r;
            }
            case "/v1/userInfos": {
                JsonArray users = new JsonArray();
                for (String uid : String.valueOf(c.p("uids")).split(",")) {
                    if (store.users.containsKey(uid.trim())) users.add(user(uid.trim()));
                }
                r.add("userInfos", users);
                return r;
            }
            case "/v1/like":
            case "/v1/unLike":
                count(need(me), "like", feedOf(c.p("itemId")), "likeCnt", path.endsWith("/like"));
                return r;
            case "/v1/plant":
            case "/v1/unPlant":
                count(need(me), "plant", feedOf(c.p("itemId")), "plantCnt", path.endsWith("/plant"));
                return r;
            case "/v1/dislike":
                store.mark(need(me), "dislike", Store.str(feedOf(c.p("itemId")), "itemId"), true);
                return r;
            case "/v1/tutorial/desire":
                count(need(me), "desire", feedOf(c.p("feedId")), "tutorialDesiredCnt", "0".equals(c.p("type")));
                return r;
            case "/v1/share/feed/shared": {
                JsonObject f = feedOf(c.p("feedId"));
                Store.add(f, "shareCnt", 1);
                if (me != null) store.mark(me, "share", Store.str(f, "itemId"), true);
                return r;
            }
            case "/v1/log/clientEvent":
                if (me != null && c.json != null) {
                    JsonArray logs = c.json.isJsonArray() ? c.json.getAsJsonArray() : c.json.getAsJsonObject().getAsJsonArray("logInfos");
                    for (JsonObject log : Store.list(logs)) {
                        if (store.feeds.containsKey(Store.str(log, "itemId"))) store.mark(me, "watch", Store.str(log, "itemId"), true);
                    }
                }
                return r;
            case "/v1/tutorial/pick":
                store.mark(need(me), "pick", tutorialOf(c.p("tutorialId")).get("id").getAsString(), "1".equals(c.p("type")));
                return r;
            case "/v1/skill/remove":
                need(me);
                for (String skillId : String.valueOf(c.p("skillIds")).split(",")) {
                    for (JsonObject t : tutorialsWhere(t -> skillId.trim().equals(Store.str(t, "skillId")))) {
                        store.mark(me, "pick", Store.str(t, "id"), false);
                    }
                }
                return r;
            case "/v1/feed/hot": {
                List<JsonObject> hot = feedsWhere(f -> !store.marked(me, "dislike", Store.str(f, "itemId")), me);
                hot.sort(Comparator.comparingLong((JsonObject f) -> f.get("likeCnt").getAsLong()).reversed());
                return Store.page(r, "feedInfos", hot, cursor, 10);
            }
            case "/v1/feed/channels":
                r.add("channels", store.seed.getAsJsonArray("channels").deepCopy());
                return r;
            case "/v1/feed/channels/items": {
                if (!hasChannel(store.seed.getAsJsonArray("channels"), c.p("channelId"))) throw new Store.Fail(2, "频道不存在");
                // A channel lists the feeds of its skill (seed "channelSkills"); one without lists all.
                String skill = Store.str(store.seed.getAsJsonObject("channelSkills"), c.p("channelId"));
                List<JsonObject> items = feedsWhere(f -> (skill == null || skill.equals(Store.str(f, "skillId")))
                        && !store.marked(me, "dislike", Store.str(f, "itemId")), me);
                items.sort(Comparator.comparingLong((JsonObject f) -> f.get("publishTs").getAsLong()).reversed());
                return Store.page(r, "feedInfos", items, cursor, 10);
            }
            case "/v1/feed/detail":
                r.add("feedInfo", feed(feedOf(c.p("feedId")), me));
                return r;
            case "/v1/feed/profile": {
                String uid = c.p("uid");
                if (!store.users.containsKey(uid)) throw new Store.Fail(2, "用户不存在");
                r.add("authorInfo", user(uid));
                List<JsonObject> likes = feedsWhere(f -> store.marked(uid, "like", Store.str(f, "itemId")), me);
                List<JsonObject> taught = tutorialsWhere(t -> uid.equals(Store.str(t, "_teacher")) || store.marked(uid, "pick", Store.str(t, "id")))
                        .stream().map(t -> tutorial(t, me, false)).collect(Collectors.toList());
                List<JsonObject> own = feedsWhere(f -> uid.equals(Store.str(f, "_author")), me);
                Store.page(r, "likeFeedInfos", likes, cursor, 10);
                Store.page(r, "tutorialInfos", taught, cursor, 10);
                Store.page(r, "feedInfos", own, cursor, 10);
                // The three lists page together on one cursor; it ends when all of them have.
                int to = (cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor)) + 10;
                r.addProperty("nextCursor", to < Math.max(own.size(), Math.max(likes.size(), taught.size())) ? String.valueOf(to) : "-1");
                return r;
            }
            case "/v1/msg/list": {
                List<JsonObject> list = messages.stream().filter(m -> !m.has("_to") || m.get("_to").getAsString().equals(me))
                        .map(Store::pub).collect(Collectors.toList());
                list.sort(Comparator.comparingLong((JsonObject m) -> m.get("msgTs").getAsLong()).reversed());
                return Store.page(r, "msgInfos", list, cursor, 20);
            }
            case "/v1/uget/skills":
                return Store.page(r, "skillInfos", store.skills.values().stream().map(s -> skill(s, me)).collect(Collectors.toList()), cursor, 20);
            case "/v1/skill/social":
                r.add("skillInfos", Store.array(mySkills(need(me))));
                return r;
            case "/v2/skill": {
                JsonObject s = skillOf(c.p("skillId"));
                r.add("skillInfo", skill(s, me));
                r.add("teacherInfos", Store.array(teachers(s)));
                List<JsonObject> tutorials = tutorialsWhere(t -> s.get("id").equals(t.get("skillId")));
                r.addProperty("hasTutorial", !tutorials.isEmpty());
                if ("1".equals(c.p("tab"))) {
                    return Store.page(r, "tutorialInfos", tutorials.stream().map(t -> tutorial(t, me, true)).collect(Collectors.toList()), cursor, 10);
                }
                return Store.page(r, "feedInfos", feedsWhere(f -> s.get("id").equals(f.get("skillId")), me), cursor, 10);
            }
            case "/v1/skill/teachers":
                return Store.page(r, "teacherInfos", teachers(skillOf(c.p("skillId"))), cursor, 10);
            case "/v1/skill/learn": {
                JsonObject s = skillOf(c.p("skillId"));
                List<JsonObject> all = tutorialsWhere(t -> s.get("id").equals(t.get("skillId")));
                r.add("skillInfo", skill(s, me));
                r.add("learningTutorials", Store.array(all.stream().filter(t -> store.marked(me, "pick", Store.str(t, "id")))
                        .map(t -> tutorial(t, me, true)).collect(Collectors.toList())));
                r.add("recommendTutorialInfos", Store.array(all.stream().filter(t -> !store.marked(me, "pick", Store.str(t, "id")))
                        .map(t -> tutorial(t, me, false)).collect(Collectors.toList())));
                r.addProperty("nextCursor", "-1");
                return r;
            }
            case "/v1/uget/my":
                // The Get tab is the one a signed-out user sees (MainActivity); it gets empty lists.
                r.add("tutorialInfos", Store.array(myTutorials(me, 1)));
                r.add("skillInfos", Store.array(mySkills(me)));
                r.addProperty("nextCursor", "-1");
                return r;
            case "/v1/uget/myTutorials":
                return Store.page(r, "tutorialInfos", myTutorials(need(me), c.p("sort") == null ? 0 : Integer.parseInt(c.p("sort"))), cursor, 10);
            case "/v1/uget/tutorials":
            case "/v2/uget/tutorials": {
                List<JsonObject> all = tutorialsWhere(t -> true).stream().map(t -> tutorial(t, me, false)).collect(Collectors.toList());
                all.sort(Comparator.comparingLong((JsonObject t) -> t.get("pickedUserCount").getAsLong()).reversed());
                return Store.page(r, "tutorialInfos", all, cursor, 10);
            }
            case "/v1/tutorial":
                r.add("tutorialInfo", tutorial(tutorialOf(c.p("tutorialId")), me, true));
                r.addProperty("nextCursor", "-1");
                return r;
            case "/v1/uget/search": {
                // The skill-search page's own route: skills and tutorials whose names hold the
                // keyword; an empty keyword finds nothing.
                String kw = c.p("keyword") == null ? "" : c.p("keyword").trim().toLowerCase();
                Predicate<JsonObject> hit = o -> !kw.isEmpty() && String.valueOf(Store.str(o, "name")).toLowerCase().contains(kw);
                r.add("skillInfos", Store.array(store.skills.values().stream().filter(hit).map(s -> skill(s, me)).collect(Collectors.toList())));
                r.add("tutorialInfos", Store.array(tutorialsWhere(hit).stream().map(t -> tutorial(t, me, true)).collect(Collectors.toList())));
                return r;
            }
            default:
                return mate(path.replaceFirst("^/feed-server/api/v1/mate/", ""), c, me, r);
        }
    }

    /** The study-mate paths: matching, the mate list, chat options, topics and tasks. */
    private JsonObject mate(String path, UgetServer.Call c, String me, JsonObject r) {
        switch (path) {
            case "checkMatch":
                if (me == null) {
                    r.addProperty("match", 0);
                    r.addProperty("reasonCode", 1);
                    r.addProperty("reason", "登录后才能匹配学伴哦");
                } else {
                    r.addProperty("match", matesOf(me).isEmpty() ? 1 : 2);
                }
                return r;
            case "stage":
                r.addProperty("stage", !matesOf(need(me)).isEmpty() ? 2 : waiting.containsKey(me) ? 1 : 0);
                return r;
            case "match": {
                need(me);
                String skill = store.skills.keySet().stream().filter(String.valueOf(c.p("skills"))::contains).findFirst()
                        .orElseGet(() -> mySkills(me).stream().findFirst().map(s -> Store.str(s, "id")).orElse(null));
                List<JsonObject> myMates = matesOf(me);
                String other = waiting.keySet().stream().filter(u -> !u.equals(me) && myMates.stream()
                        .noneMatch(m -> m.get("_users").toString().contains("\"" + u + "\""))).findFirst().orElse(null);
                if (other == null) {
                    waiting.put(me, skill);
                    r.addProperty("match", 0);
                    r.addProperty("reason", "正在为你寻找学伴，请稍后再来看看");
                    return r;
                }
                String skillId = skill != null ? skill : waiting.get(other);
                waiting.remove(other);
                waiting.remove(me);
                JsonObject m = new JsonObject();
                m.addProperty("cpId", String.valueOf(++cpCount));
                m.addProperty("skillId", skillId);
                m.addProperty("mateTime", System.currentTimeMillis());
                JsonArray pair = new JsonArray();
                pair.add(me);
                pair.add(other);
                m.add("_users", pair);
                mates.add(m);
                for (String u : new String[]{me, other}) {
                    JsonObject msg = new JsonObject();
                    msg.addProperty("title", "匹配成功");
                    msg.addProperty("content", "你和" + Store.str(store.users.get(u.equals(me) ? other : me), "nickname") + "成为了学伴");
                    msg.addProperty("msgTs", System.currentTimeMillis());
                    msg.addProperty("_to", u);
                    messages.add(msg);
                }
                r.addProperty("match", 1);
                return r;
            }
            case "list":
                r.add("mateInfos", Store.array(matesOf(need(me)).stream().map(m -> mateInfo(m, me)).collect(Collectors.toList())));
                return r;
            case "detail":
                r.add("mateInfo", mateInfo(mateOf(c.p("cpId"), me), me));
                return r;
            case "remove":
                mates.remove(mateOf(c.p("cpId"), me));
                return r;
            case "chat/options":
                mateOf(c.p("cpId"), me);
                r.add("optionInfos", store.seed.getAsJsonArray("chatOptions").deepCopy());
                return r;
            case "chat/topics":
                mateOf(c.p("cpId"), me);
                r.add("topics", store.seed.getAsJsonArray("topics").deepCopy());
                return r;
            case "chat/open":
                mateOf(c.p("cpId"), me).addProperty("_opened", true);
                return r;
            case "task/open": {
                mateOf(c.p("cpId"), me);
                JsonObject t = new JsonObject();
                t.addProperty("id", "task" + (tasks.size() + 1));
                t.addProperty("cpId", c.p("cpId"));
                t.addProperty("title", c.p("title"));
                t.addProperty("content", c.p("content"));
                t.addProperty("initiator", me);
                t.addProperty("createTime", System.currentTimeMillis());
                setStatus(t, 0);
                tasks.put(t.get("id").getAsString(), t);
                postTaskCard(t, me, c);
                r.add("taskInfo", t.deepCopy());
                return r;
            }
            case "task/list": {
                mateOf(c.p("cpId"), me);
                // The tasks offered to the pair (seed), each as its latest opening stands, or not started.
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : store.seed.getAsJsonArray("tasks")) {
                    JsonObject offer = e.getAsJsonObject().deepCopy();
                    offer.addProperty("cpId", c.p("cpId"));
                    list.add(tasks.values().stream().filter(t -> offer.get("cpId").equals(t.get("cpId")) && offer.get("title").equals(t.get("title")))
                            .reduce((a, b) -> b).orElse(offer).deepCopy());
                }
                r.add("taskInfos", Store.array(list));
                return r;
            }
            case "task/detail":
                r.add("taskInfo", taskOf(c.p("taskId"), me).deepCopy());
                return r;
            case "task/response": {
                JsonObject t = taskOf(c.p("taskId"), me);
                boolean initiator = me.equals(Store.str(t, "initiator"));
                int status = t.get("status").getAsInt();
                // The other side accepts or rejects an open task; each side then completes it once:
                // 3 = the initiator has, 5 = the other side has, 7 = both.
                int next = !"3".equals(c.p("type")) ? (!initiator && status == 0 ? ("1".equals(c.p("type")) ? -2 : 1) : 99)
                        : status == 1 ? (initiator ? 3 : 5) : status == (initiator ? 5 : 3) ? 7 : 99;
                if (next == 99) throw new Store.Fail(2, "任务已不能这样处理了");
                setStatus(t, next);
                postTaskCard(t, me, c);
                r.add("taskInfo", t.deepCopy());
                return r;
            }
            default:
                return null;
        }
    }

    private JsonObject updateProfile(String me, UgetServer.Call c) {
        JsonObject u = store.users.get(me);
        String name = c.p("nickname");
        if (name != null) {
            if (name.trim().isEmpty()) throw new Store.Fail(256, "昵称不可用");
            JsonObject owner = store.find("nickname", name.trim());
            if (owner != null && owner != u) throw new Store.Fail(255, "昵称已被占用");
            u.addProperty("nickname", name.trim());
        }
        for (String key : new String[]{"gender", "birthday", "locale", "introduction", "school"}) {
            if (c.p(key) != null) u.addProperty(key, c.p(key));
        }
        if (!c.files.isEmpty()) {
            JsonArray url = Store.cdn(store.upload(anyFile(c)));
            u.add("headUrls", url);
            u.add("headHdUrls", url.deepCopy());
        }
        return user(me);
    }

    private static byte[] anyFile(UgetServer.Call c) {
        if (c.files.isEmpty()) throw new Store.Fail(2, "没有收到图片");
        return c.files.values().iterator().next();
    }

    private static String need(String me) {
        if (me == null) throw new Store.Fail(NEED_LOGIN, "请先登录");
        return me;
    }

    private void count(String me, String kind, JsonObject feed, String counter, boolean on) {
        if (store.mark(me, kind, Store.str(feed, "itemId"), on)) Store.add(feed, counter, on ? 1 : -1);
    }

    private JsonObject user(String uid) {
        JsonObject u = Store.pub(store.users.get(uid));
        u.addProperty("itemCnt", store.feeds.values().stream().filter(f -> uid.equals(Store.str(f, "_author"))).count());
        u.addProperty("likeItemCnt", store.marks(uid, "like").size());
        u.addProperty("plantItemCnt", store.marks(uid, "plant").size());
        u.addProperty("tutorialCnt", tutorialsWhere(t -> uid.equals(Store.str(t, "_teacher"))).size());
        return u;
    }

    private JsonObject feed(JsonObject f, String me) {
        JsonObject o = Store.pub(f);
        String id = Store.str(f, "itemId");
        o.add("authorInfo", user(Store.str(f, "_author")));
        o.addProperty("liked", store.marked(me, "like", id));
        o.addProperty("planted", store.marked(me, "plant", id));
        o.addProperty("tutorialDesired", store.marked(me, "desire", id));
        JsonObject t = store.tutorials.get(Store.str(f, "tutorialId"));
        o.addProperty("locked", f.has("locked") && f.get("locked").getAsBoolean() && t != null && locked(t, me));
        return o;
    }

    /** A locked tutorial opens for a user who has shared one of its feeds. */
    private boolean locked(JsonObject t, String me) {
        return t.has("locked") && t.get("locked").getAsBoolean()
                && feedIds(t).stream().noneMatch(id -> store.marked(me, "share", id));
    }

    private JsonObject tutorial(JsonObject t, String me, boolean withFeeds) {
        JsonObject o = Store.pub(t);
        String id = Store.str(t, "id");
        List<String> feedIds = feedIds(t);
        o.add("teacherInfo", user(Store.str(t, "_teacher")));
        o.addProperty("pick", store.marked(me, "pick", id));
        o.addProperty("pickedUserCount", store.markCount("pick", id));
        o.addProperty("locked", locked(t, me));
        o.addProperty("contentCnt", feedIds.size());
        List<String> watched = me == null ? new ArrayList<>() : new ArrayList<>(store.marks(me, "watch").keySet());
        watched.retainAll(feedIds);
        o.addProperty("learnFinishCount", watched.size());
        if (!watched.isEmpty()) {
            String latest = watched.get(watched.size() - 1);
            o.addProperty("latestFeedId", latest);
            o.addProperty("latestFeedIndex", feedIds.indexOf(latest));
        } else {
            o.addProperty("latestFeedIndex", -1);
        }
        if (withFeeds) {
            o.add("feedInfos", Store.array(feedIds.stream().map(f -> feed(store.feeds.get(f), me)).collect(Collectors.toList())));
        }
        return o;
    }

    private JsonObject skill(JsonObject s, String me) {
        JsonObject o = Store.pub(s);
        String id = Store.str(s, "id");
        List<JsonObject> ts = tutorialsWhere(t -> id.equals(Store.str(t, "skillId")));
        List<Long> picked = ts.stream().map(t -> me == null ? null : store.marks(me, "pick").get(Store.str(t, "id")))
                .filter(time -> time != null).sorted().collect(Collectors.toList());
        o.addProperty("pick", !picked.isEmpty());
        o.addProperty("pickedUserCount", store.users.keySet().stream()
                .filter(u -> ts.stream().anyMatch(t -> store.marked(u, "pick", Store.str(t, "id")))).count());
        o.addProperty("userPickedTutorialCount", picked.size());
        o.addProperty("learnTutorialCnt", picked.size());
        o.addProperty("finishTutorialCnt", ts.stream().filter(t -> store.marked(me, "pick", Store.str(t, "id"))
                && store.marks(me, "watch").keySet().containsAll(feedIds(t))).count());
        if (!picked.isEmpty()) {
            o.addProperty("learnDays", (System.currentTimeMillis() - picked.get(0)) / 86400000L + 1);
        }
        // Time learned: the length of the skill's feeds the user has watched.
        long ms = me == null ? 0 : ts.stream().flatMap(t -> feedIds(t).stream()).filter(f -> store.marked(me, "watch", f))
                .mapToLong(f -> store.feeds.get(f).getAsJsonObject("videoInfo").get("duration").getAsLong()).sum();
        o.addProperty("userPickedTimeInt", ms / 60000);
        if (ms > 0) o.addProperty("userPickedTime", ms < 60000 ? ms / 1000 + "秒" : ms / 60000 + "分钟");
        return o;
    }

    private JsonObject mateInfo(JsonObject m, String me) {
        JsonObject o = Store.pub(m);
        JsonArray pair = m.getAsJsonArray("_users");
        String other = pair.get(0).getAsString().equals(me) ? pair.get(1).getAsString() : pair.get(0).getAsString();
        JsonObject s = store.skills.get(Store.str(m, "skillId"));
        o.addProperty("skillName", Store.str(s, "name"));
        o.addProperty("mateReason", s == null ? "你们都在学习" : "你们都在学习" + Store.str(s, "name"));
        o.addProperty("initiator", pair.get(0).getAsString().equals(me) ? 1 : 0);
        o.addProperty("viewProfile", true);
        o.add("userInfo", user(other));
        return o;
    }

    private static void setStatus(JsonObject t, int status) {
        t.addProperty("status", status);
        t.addProperty("statusDesc", TASK_STATES[status + 2]);
    }

    private List<JsonObject> matesOf(String me) {
        return mates.stream().filter(m -> m.get("_users").toString().contains("\"" + me + "\"")).collect(Collectors.toList());
    }

    private JsonObject mateOf(String cpId, String me) {
        return matesOf(need(me)).stream().filter(m -> m.get("cpId").getAsString().equals(cpId)).findFirst()
                .orElseThrow(() -> new Store.Fail(2, "学伴关系不存在"));
    }

    private JsonObject taskOf(String taskId, String me) {
        JsonObject t = tasks.get(taskId);
        if (t == null) throw new Store.Fail(2, "任务不存在");
        mateOf(Store.str(t, "cpId"), me);
        return t;
    }

    /**
     * Posts the task's card into the pair's chat, as the back end does: a string message (content type
     * 2) holding the TASK_CARD JSON that the app's CustomMsgFilter reads, sent from the user who acted
     * through the link server named by "uget.link.server", which pushes it to the mate. Without a link
     * server nothing is posted.
     */
    private void postTaskCard(JsonObject t, String me, UgetServer.Call c) {
        String link = System.getProperty(KwaiLinkDefaultServerInfo.SERVER_PROPERTY);
        if (link == null) return;
        JsonArray pair = mateOf(Store.str(t, "cpId"), me).getAsJsonArray("_users");
        String other = pair.get(0).getAsString().equals(me) ? pair.get(1).getAsString() : pair.get(0).getAsString();
        int status = t.get("status").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("taskId", Store.str(t, "id"));
        for (String key : new String[]{"title", "content", "initiator"}) data.addProperty(key, Store.str(t, key));
        data.addProperty("status", status);
        data.addProperty("initiatorStatusDesc", Store.str(t, "statusDesc"));
        data.addProperty("receiverStatusDesc", status == 0 ? "等待你接受" : Store.str(t, "statusDesc"));
        data.addProperty("createTs", t.get("createTime").getAsLong());
        JsonObject card = new JsonObject();
        card.addProperty("type", "TASK_CARD");
        card.add("data", data);
        JsonObject extra = new JsonObject();
        extra.addProperty("cpId", Store.str(t, "cpId"));
        extra.addProperty("topic", false);
        card.add("extra", extra);
        StringContent text = new StringContent();
        text.content = card.toString();
        PbMessage m = new PbMessage();
        m.clientSeqId = System.currentTimeMillis();
        m.contentType = 2;
        m.toUser = new PbUserId();
        m.toUser.appId = 1;
        m.toUser.uid = Long.parseLong(other);
        m.content = MessageNano.toByteArray(text);
        String token = c.cookies.getOrDefault("nova.api_st", c.headers.getFirst("nova.api_st"));
        try (Socket s = new Socket(link.split(":")[0], Integer.parseInt(link.split(":")[1]))) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            ByteArrayOutputStream login = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(login);
            body.writeLong(Long.parseLong(me));
            body.writeUTF(token);
            body.writeUTF("");
            String[] commands = {"Basic.Login", "Message.Send"};
            byte[][] payloads = {login.toByteArray(), MessageNano.toByteArray(m)};
            for (int i = 0; i < 2; i++) {
                LinkServer.Frame f = new LinkServer.Frame();
                f.seqNo = i + 1;
                f.appId = 1;
                f.command = commands[i];
                f.data = payloads[i];
                f.write(out);
                // Pushes to this user that come in meanwhile are skipped.
                while (LinkServer.Frame.read(in).seqNo != i + 1) ;
            }
        } catch (IOException e) {
            System.out.println("uget server: task card not posted: " + e);
        }
    }

    private List<JsonObject> mySkills(String me) {
        return store.skills.values().stream().map(s -> skill(s, me)).filter(s -> s.get("pick").getAsBoolean())
                .collect(Collectors.toList());
    }

    /** The user's picked tutorials, by last watch (sort 0) or by pick time (else), newest first. */
    private List<JsonObject> myTutorials(String me, int sort) {
        Map<String, Long> picks = store.marks(me, "pick");
        Map<String, Long> watched = store.marks(me, "watch");
        List<JsonObject> list = tutorialsWhere(t -> picks.containsKey(Store.str(t, "id")));
        list.sort(Comparator.comparingLong((JsonObject t) -> sort != 0 ? picks.get(Store.str(t, "id"))
                : feedIds(t).stream().map(f -> watched.getOrDefault(f, 0L)).max(Long::compare).orElse(0L)).reversed());
        return list.stream().map(t -> tutorial(t, me, true)).collect(Collectors.toList());
    }

    private List<JsonObject> teachers(JsonObject s) {
        return tutorialsWhere(t -> s.get("id").equals(t.get("skillId"))).stream().map(t -> Store.str(t, "_teacher"))
                .distinct().map(this::user).collect(Collectors.toList());
    }

    private List<JsonObject> feedsWhere(Predicate<JsonObject> p, String me) {
        return store.feeds.values().stream().filter(p).map(f -> feed(f, me)).collect(Collectors.toList());
    }

    private List<JsonObject> tutorialsWhere(Predicate<JsonObject> p) {
        return store.tutorials.values().stream().filter(p).collect(Collectors.toList());
    }

    private static List<String> feedIds(JsonObject t) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("_feeds")) ids.add(e.getAsString());
        return ids;
    }

    private JsonObject feedOf(String id) {
        JsonObject f = id == null ? null : store.feeds.get(id);
        if (f == null) throw new Store.Fail(2, "内容不存在或已删除");
        return f;
    }

    private JsonObject tutorialOf(String id) {
        JsonObject t = id == null ? null : store.tutorials.get(id);
        if (t == null) throw new Store.Fail(2, "教程不存在");
        return t;
    }

    private JsonObject skillOf(String id) {
        JsonObject s = id == null ? null : store.skills.get(id);
        if (s == null) throw new Store.Fail(2, "技能不存在");
        return s;
    }

    /** Whether the channel, at any depth, is one of the channels listed. */
    private static boolean hasChannel(JsonArray channels, String id) {
        for (JsonObject ch : Store.list(channels)) {
            if (ch.get("id").getAsString().equals(id) || hasChannel(ch.getAsJsonArray("channels"), id)) return true;
        }
        return false;
    }

    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int parse(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
