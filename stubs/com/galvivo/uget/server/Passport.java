/*
 * Stand-in for the app's back end (see UgetServer): the passport paths of AccountService (SMS
 * code, phone login, SNS login, binding, pass-token refresh) and the push paths of PushService2.
 * An SMS code is issued per phone and printed (UgetServer.smsCode reads it); only that code signs
 * in. An SNS sign-in stand-in hands over a code or token naming the account on its side; the same
 * one always reaches the same user here.
 */
package com.galvivo.uget.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

final class Passport {
    static final long WRONG_CODE = 100110007L;
    static final long REFUSED = 100110000L;
    private final Store store;
    private final Random random = new Random();
    /** Push tokens by device id, with the user they were bound for. */

    Passport(Store store) {
        this.store = store;
    }

    JsonObject handle(String path, UgetServer.Call c) {
        JsonObject r = new JsonObject();
        switch (path) {
            case "/pass/nova/sms/code": {
                if (c.p("phone") == null || c.p("phone").isEmpty()) throw new Store.Fail(REFUSED, "手机号不能为空");
                String code = String.format("%06d", random.nextInt(1000000));
                store.smsCodes.put(c.p("countryCode") + c.p("phone"), code);
                System.out.println("uget server: SMS code for " + c.p("countryCode") + " " + c.p("phone") + ": " + code);
                return r;
            }
            case "/pass/nova/login/mobileCode": {
                String phone = checkCode(c.p("countryCode"), c.p("phone"), c.p("smsCode"), true);
                JsonObject user = store.find("_phone", phone);
                boolean created = user == null;
                if (created) {
                    user = store.newUser();
                    user.addProperty("_phone", phone);
                }
                r = store.login(Store.str(user, "id"), null);
                r.addProperty("isNewUser", created);
                return r;
            }
            case "/pass/nova/phone/bind":
                bindPhone(me(c), checkCode(c.p("countryCode"), c.p("phone"), c.p("smsCode"), true));
                return r;
            case "/pass/nova/phone/rebind/origin":
                checkOrigin(me(c), checkCode(c.p("countryCode"), c.p("phone"), c.p("smsCode"), false));
                return r;
            case "/pass/nova/phone/rebind/new": {
                JsonObject me = me(c);
                checkOrigin(me, checkCode(c.p("originCountry"), c.p("originPhone"), c.p("originCode"), true));
                bindPhone(me, checkCode(c.p("countryCode"), c.p("phone"), c.p("smsCode"), true));
                return r;
            }
            case "/pass/nova/sns/login/accessToken":
            case "/pass/nova/sns/login/code": {
                String key = snsKey(c);
                JsonObject user = store.find("_sns_" + snsName(c.p("appId")), key);
                boolean created = user == null;
                if (created) {
                    user = store.newUser();
                    user.addProperty("_sns_" + snsName(c.p("appId")), key);
                }
                r = store.login(Store.str(user, "id"), null);
                r.addProperty("isNewUser", created);
                JsonObject profile = new JsonObject();
                profile.addProperty("name", created ? snsName(c.p("appId")) + "用户" + key : Store.str(user, "nickname"));
                profile.addProperty("headUrl", user.getAsJsonArray("headUrls").get(0).getAsJsonObject().get("url").getAsString());
                r.add("snsProfile", profile);
                return r;
            }
            case "/pass/nova/sns/bind/accessToken":
            case "/pass/nova/sns/bind/code": {
                JsonObject me = me(c);
                String field = "_sns_" + snsName(c.p("appId"));
                JsonObject owner = store.find(field, snsKey(c));
                if (owner != null && owner != me) throw new Store.Fail(REFUSED, "该账号已绑定其他用户");
                me.addProperty(field, snsKey(c));
                return r;
            }
            case "/pass/nova/sns/info": {
                JsonObject me = me(c);
                JsonArray names = new JsonArray();
                for (String key : me.keySet()) {
                    if (key.startsWith("_sns_")) names.add(key.substring(5));
                }
                if (me.has("_phone")) names.add("PHONE");
                r.add("bindSnsName", names);
                r.addProperty("bindPhone", Store.str(me, "_phone"));
                return r;
            }
            case "/pass/nova/sns/unbind":
                me(c).remove("_sns_" + snsName(c.p("type")));
                return r;
            case "/pass/nova/login/passToken": {
                String passToken = c.cookies.get("passToken");
                String uid = passToken == null ? null : store.passTokens.get(passToken);
                if (uid == null) throw new Store.Fail(REFUSED, "登录已失效，请重新登录");
                return store.login(uid, passToken);
            }
            case "/rest/infra/push/token/uget/bind/android":
            case "/rest/infra/push/token/uget/anonymity/android":
                store.pushTokens.put(c.p("did") + "/" + c.p("provider"), c.p("provider") + ":" + c.p("provider_token") + "@" + store.userOf(c));
                return r;
            case "/rest/infra/push/token/uget/unbind/android":
                store.pushTokens.keySet().removeIf(k -> k.startsWith(c.p("did") + "/"));
                return r;
            case "/rest/infra/push/ack/uget/arrive":
            case "/rest/infra/push/ack/uget/click":
                store.mark("push", path.substring(path.lastIndexOf('/') + 1), c.p("push_back"), true);
                return r;
            case "/rest/log/sdk/collect":
                r.addProperty("next_request_period_in_ms", 10000);
                return r;
            default:
                return null;
        }
    }

    /** Checks the code sent to the phone and returns the phone's key; a used-up code is dropped. */
    private String checkCode(String countryCode, String phone, String code, boolean use) {
        String key = countryCode + phone;
        if (code == null || !code.equals(store.smsCodes.get(key))) throw new Store.Fail(WRONG_CODE, "验证码错误");
        if (use) store.smsCodes.remove(key);
        return key;
    }

    private void bindPhone(JsonObject me, String phone) {
        JsonObject owner = store.find("_phone", phone);
        if (owner != null && owner != me) throw new Store.Fail(REFUSED, "该手机号已绑定其他账号");
        me.addProperty("_phone", phone);
    }

    private static void checkOrigin(JsonObject me, String phone) {
        if (!phone.equals(Store.str(me, "_phone"))) throw new Store.Fail(REFUSED, "原手机号不正确");
    }

    private JsonObject me(UgetServer.Call c) {
        String uid = store.userOf(c);
        if (uid == null) throw new Store.Fail(REFUSED, "请先登录");
        return store.users.get(uid);
    }

    /** The SNS account the stand-in SDK's code or token names. */
    private static String snsKey(UgetServer.Call c) {
        String key = c.p("accessToken") != null ? c.p("accessToken") : c.p("code");
        if (key == null || key.isEmpty()) throw new Store.Fail(REFUSED, "授权失败，请重试");
        return key;
    }

    /** The bind name (WECHAT, QQ, ...) of an app id such as nova_wechat. */
    private String snsName(String appId) {
        JsonObject names = store.seed.getAsJsonObject("snsNames");
        return names.has(appId) ? names.get(appId).getAsString() : String.valueOf(appId).toUpperCase();
    }
}
