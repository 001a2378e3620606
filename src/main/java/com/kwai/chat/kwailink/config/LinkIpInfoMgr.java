/*
 * Caches and persists the server addresses and ports the link connects with: server-pushed ports,
 * a backup host, a backup IP list, and per-network optimum and recent server entries. Each getter
 * fills its in-memory field from one SharedPreferences file on first use, then falls back to
 * defaultServerInfo, and for ports also to a built-in list, when nothing was pushed. Each setter
 * replaces the cached value and rewrites its JSON string under a fixed key through putValue.
 * Per-network entries sit in maps keyed by the current network key. clear2 empties the file and
 * resets every cache, so the next getter reads again from scratch.
 */
package com.kwai.chat.kwailink.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.debug.LinkLogger;
import com.kwai.chat.kwailink.os.SystemInfoHelper;
import com.kwai.chat.kwailink.session.OptimumServerEntry;
import com.kwai.chat.kwailink.session.RecentServerEntry;
import com.kwai.chat.kwailink.session.ServerProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LinkIpInfoMgr {
    /**
     * sharedPreferences
     */
    private static final String SP_NAME = "kwailink_ip_info";
    private static final String TAG = "LinkIpInfoMgr";
    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way in, so
     * all callers share the caches below.
     */
    private static LinkIpInfoMgr instance = new LinkIpInfoMgr();

    /**
     * Assigned from outside this class; while it is null the getters skip the default step, so
     * getPorts drops straight to its built-in list and the backup getters yield "" or null.
     */
    public KwaiLinkDefaultServerInfo defaultServerInfo = null;
    //保存 服务器下发的备用ip/host
    private List<ServerProfile> backupIpList = null;
    private ServerProfile backupHost = null;
    /**
     * null means not read yet, while an empty list means read but nothing stored; getPorts relies
     * on that difference to read the preferences only once.
     */
    private List<Integer> remotePorts = null;
    /**
     * Both maps are keyed by the network key from SystemInfoHelper, so each network keeps its own
     * entry and switching networks reads a different entry from the same map.
     */
    private ConcurrentHashMap<String, OptimumServerEntry> optimumServers = null;
    private ConcurrentHashMap<String, RecentServerEntry> recentServers = null;

    private LinkIpInfoMgr() {
    }

    public static LinkIpInfoMgr getInstance() {
        return instance;
    }

    //获取 端口号 （服务器下发的 → 默认的 → 内置的）
    public final synchronized int[] getPorts() {
        // Lazy load on first call; also runs again after clear2 has reset the field to null.
        if (remotePorts == null) {
            remotePorts = loadRemotePorts();
            if (remotePorts == null) {
                // The empty list marks the field as loaded, so later calls stop reading the
                // preferences until clear2 sets it back to null.
                remotePorts = new ArrayList<>();
            }
        }
        int[] is;
        // With nothing pushed, the defaults are used, and with no defaults the fixed array; e.g.
        // after clear2 with defaultServerInfo null the result is {443, 80, 14000}.
        if (remotePorts == null || remotePorts.isEmpty()) {//没有remoteport 
            is = defaultServerInfo != null ? defaultServerInfo.getPortArray() : new int[]{443, 80, 14000};
        } else {// 包含remotePorts
            is = new int[remotePorts.size()];
            // Copies into a fresh array, so callers may change the result without touching
            // remotePorts; e.g. stored "[80,8080]" yields {80, 8080}.
            for (int i = 0; i < remotePorts.size(); i++) {
                is[i] = remotePorts.get(i);
            }
        }
        return is;
    }

    //判断 是否为备用host
    public final boolean isBackupHost(String host) {
        // Compares against backupHost as currently cached, ignoring case; the field is filled by
        // getBackupHost or setBackupHost, and while it lacks a host the default info decides.
        if (backupHost != null && backupHost.host != null) {
            return backupHost.host.equalsIgnoreCase(host);
        } else if (defaultServerInfo != null) {
            return defaultServerInfo.isDefaultBackupHost(host);
        } else {
            return false;
        }
    }

    //获取 备用host  (服务器下发的 → 默认的)
    public final String getBackupHost() {
        if (backupHost == null) {
            // loadBackupHost returns an empty ServerProfile instead of null, so after the first
            // call the field is non-null and is not read again; an empty host still falls through
            // to the default below.
            backupHost = loadBackupHost();
        }
        ServerProfile backupServer = null;

        if (backupHost != null && !TextUtils.isEmpty(backupHost.host)) {
            backupServer = backupHost;
        } else if (defaultServerInfo != null) {
            backupServer = defaultServerInfo.getDefaultBackupHostServerProfile();
        }

        // 返回host
        return backupServer != null ? backupServer.host : "";
    }

    //获取 当前网络下的 最优server
    public final synchronized OptimumServerEntry getOptimumServer() {
        try {
            // Lazy load of the stored map on first use, or again after clear2.
            if (this.optimumServers == null) {
                this.optimumServers = loadOptimumServers();
                if (this.optimumServers == null) {
                    // Installing an empty map stops repeated preference reads; null is returned
                    // because nothing was stored for any network.
                    this.optimumServers = new ConcurrentHashMap<>();
                    return null;
                }
            }
            String key = SystemInfoHelper.NetworkKeyProvider.getNetworkKey();
            LinkLogger.verbose(TAG, "get optimum server list, key is " + key);
            // An empty network key matches no entry, so the result is null rather than a lookup.
            if (!TextUtils.isEmpty(key)) {
                return this.optimumServers.get(key);
            }
            return null;
        } catch (Throwable e) {
            // Keeps the map non-null on the failure path too, so every return leaves
            // optimumServers set; setOptimumServerList relies on this before calling put.
            if (this.optimumServers == null) {
                this.optimumServers = new ConcurrentHashMap<>();
            }
        }
        return null;
    }

    //设置 当前网络下的 最优server列表
    public final synchronized void setOptimumServerList(List<ServerProfile> list) {
        // An empty list is ignored, so a stored list is never replaced by an empty one.
        if (!list.isEmpty()) {
            // Called first both to reuse the current network's entry and to make sure
            // optimumServers is loaded and non-null before the put below.
            OptimumServerEntry optimumServerEntry = getOptimumServer();
            if (optimumServerEntry == null) {
                optimumServerEntry = new OptimumServerEntry();
            }
            // An existing entry for this network is changed in place, and its timestamp is
            // refreshed to now.
            optimumServerEntry.serverProfiles = list; //host列表
            optimumServerEntry.setTimestamp(System.currentTimeMillis());
            String key = SystemInfoHelper.NetworkKeyProvider.getNetworkKey();
            if (!TextUtils.isEmpty(key)) {
                optimumServers.put(key, optimumServerEntry);  //利用了 ConcurrentHashMap 可支持插入新的字段
                // The whole map is serialized and written each time, not only the changed entry.
                saveOptimumServers(optimumServers);
            } else {
                LinkLogger.verbose(TAG, "set optimum server list, but key is null");
            }
        }
    }

    //获取 指定network 的最新连接过的 ip
    public final synchronized RecentServerEntry getRecentServer() {
        try {
            if (this.recentServers == null) {
                this.recentServers = loadRecentServers();
                if (this.recentServers == null) {
                    this.recentServers = new ConcurrentHashMap<>();
                    return null;
                }
            }
            String key = SystemInfoHelper.NetworkKeyProvider.getNetworkKey();
            LinkLogger.verbose(TAG, "get recently server list, key is " + key);
            if (!TextUtils.isEmpty(key)) {
                return this.recentServers.get(key);
            }
            return null;
        } catch (Throwable e) {
            if (this.recentServers == null) {
                this.recentServers = new ConcurrentHashMap<>();
            }
        }
        return null;
    }

    //设置 最近连接的 server
    public final synchronized void setRecentServer(ServerProfile serverProfile) {
        // Same pattern as setOptimumServerList: this call loads recentServers and reuses the entry
        // of the current network.
        RecentServerEntry recentServerEntry = getRecentServer();
        if (recentServerEntry == null) {
            recentServerEntry = new RecentServerEntry();
        }
        recentServerEntry.serverProfile = serverProfile;
        recentServerEntry.setTimestamp(System.currentTimeMillis());
        String key = SystemInfoHelper.NetworkKeyProvider.getNetworkKey();
        if (!TextUtils.isEmpty(key)) {
            recentServers.put(key, recentServerEntry);
            // Rewrites the full map under recently_servers in the same key/value JSON form as the
            // optimum servers.
            saveRecentServers(recentServers);
        } else {
            LinkLogger.verbose(TAG, "set recently server list, but key is null");
        }
    }

    //获取 备用ip列表 (服务器下发的 → 默认的)
    public final synchronized List<ServerProfile> getBackupIpList() {
        // 未加载时从SP读取
        if (backupIpList == null) {
            backupIpList = loadBackupIpList();
        }
        // An empty or missing stored list falls back to the defaults; e.g. stored "[]" parses to
        // an empty list, so the default profiles are returned while it stays cached.
        if ((backupIpList == null || backupIpList.isEmpty()) && defaultServerInfo != null) {
            return defaultServerInfo.getDefaultBackupIpServerProfileList();
        }
        // Returns the cached list itself, so changes made by the caller show up in later calls.
        return backupIpList;
    }

    //更新 备用ip列表 并保存
    public final synchronized void setBackupIpList(List<ServerProfile> list) {
        // Empty input is ignored so the last stored list stays in effect; the caller's list is
        // kept by reference.
        if (!list.isEmpty()) {
            backupIpList = list;
            saveBackupIpList(backupIpList);
        }
    }

    //更新 backupHost 并保存
    public final synchronized void setBackupHost(ServerProfile serverProfile) {
        // A null profile clears only the cached field, because saveBackupHost skips null; the next
        // getBackupHost then reads the last stored host again.
        backupHost = serverProfile;
        saveBackupHost(backupHost);
    }

    //setRemotePorts 更新 端口
    public final synchronized void setRemotePorts(List<Integer> list) {
        if (!list.isEmpty()) {
            remotePorts = list;
            saveRemotePorts(remotePorts);
        }
    }

    //清空SP 及 内存中的数据
    public final synchronized void clear2() {
        // Uses commit so the preferences are emptied before the caches are reset below.
        LinkLogger.info(TAG, "deleteAllSP");
        try {
            AppContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        } catch (Throwable throwable) {
            LinkLogger.error(TAG, "deleteAllSP exception " + throwable.getMessage());
        }

        // Setting every field to null restores the not-loaded state, so each getter reads the
        // now-empty preferences on its next call.
        defaultServerInfo = null;
        backupIpList = null;
        backupHost = null;
        remotePorts = null;
        optimumServers = null;
        recentServers = null;
    }

    /**
     * Static synchronized, so these helpers lock on the class, not on the instance lock the public
     * methods hold.
     */
    private static synchronized void saveRemotePorts(List<Integer> list) {
        if (list != null && !list.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                jsonArray.put(it.next().intValue());
            }
            putValue("remote_ports", jsonArray.toString());
        }
    }

    //更新 优选server
    private static synchronized void saveOptimumServers(ConcurrentHashMap<String, OptimumServerEntry> concurrentHashMap) {
        if (concurrentHashMap != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator iterator = concurrentHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Entries with a null value or empty key are skipped, matching the checks
                // loadOptimumServers applies when reading back.
                if (!(entry == null || entry.getValue() == null || TextUtils.isEmpty((CharSequence) entry.getKey()))) {
                    JSONObject jSONObject = new JSONObject();
                    // A JSONException drops only this entry; the rest of the map is still written.
                    try {
                        jSONObject.put("key", entry.getKey());
                        // The entry's JSON is stored as a string, giving text like
                        // [{"key":k,"value":"{...}"}], which loadOptimumServers parses back with
                        // OptimumServerEntry(String).
                        jSONObject.put("value", ((OptimumServerEntry) entry.getValue()).toJson().toString());
                        jSONArray.put(jSONObject);
                    } catch (JSONException e) {
                    }
                }
            }
            putValue("opt_servers", jSONArray.toString());
        }
    }

    private static synchronized void saveBackupIpList(List<ServerProfile> list) {
        // Null or empty lists write nothing, leaving any previously stored backup_ip in place.
        if (list != null && !list.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            Iterator<ServerProfile> it = list.iterator();
            while (it.hasNext()) {
                ServerProfile next = it.next();
                // null profiles are left out of the stored array.
                if (next != null) {
                    jsonArray.put(next.toJson());
                }
            }
            putValue("backup_ip", jsonArray.toString());
        }
    }

    private static synchronized void saveBackupHost(ServerProfile serverProfile) {
        if (serverProfile != null) {
            // The profile's JSON text is read back by loadBackupHost through
            // ServerProfile(String).
            putValue("backup_host", serverProfile.toJson().toString());
        }
    }

    private static synchronized void saveRecentServers(ConcurrentHashMap<String, RecentServerEntry> concurrentHashMap) {
        if (concurrentHashMap != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator iterator = concurrentHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!(entry == null || entry.getValue() == null || TextUtils.isEmpty((CharSequence) entry.getKey()))) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("key", entry.getKey());
                        jSONObject.put("value", ((RecentServerEntry) entry.getValue()).toJson().toString());
                        jSONArray.put(jSONObject);
                    } catch (JSONException e) {
                    }
                }
            }
            putValue("recently_servers", jSONArray.toString());
        }
    }

    private static synchronized ConcurrentHashMap<String, RecentServerEntry> loadRecentServers() {
        ConcurrentHashMap<String, RecentServerEntry> concurrentHashMap = null;
        String value = getValue("recently_servers");
        try {
            if (!TextUtils.isEmpty(value)) {
                // The map is created before parsing, so a failure midway returns the entries
                // parsed so far rather than null.
                concurrentHashMap = new ConcurrentHashMap<>();
                JSONArray jSONArray = new JSONArray(value);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    if (jSONObject != null) {
                        String string = jSONObject.getString("key");
                        String string2 = jSONObject.getString("value");
                        // Entries with an empty key or value are dropped, mirroring the save side.
                        if (!(TextUtils.isEmpty(string) || TextUtils.isEmpty(string2))) {
                            concurrentHashMap.put(string, new RecentServerEntry(string2));
                        }
                    }
                }
            }
        } catch (Throwable th) {
            LinkLogger.error(TAG, "loadOptimumServers exception " + th.getMessage());
        }
        return concurrentHashMap;
    }

    private static synchronized ConcurrentHashMap<String, OptimumServerEntry> loadOptimumServers() {
        ConcurrentHashMap<String, OptimumServerEntry> concurrentHashMap = null;
        String value = getValue("opt_servers");
        try {
            if (!TextUtils.isEmpty(value)) {
                // Created only when text exists; with nothing stored the method returns null,
                // which getOptimumServer turns into an empty map.
                concurrentHashMap = new ConcurrentHashMap<>();
                JSONArray jSONArray = new JSONArray(value);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    if (jSONObject != null) {
                        String string = jSONObject.getString("key");
                        String string2 = jSONObject.getString("value");
                        if (!(TextUtils.isEmpty(string) || TextUtils.isEmpty(string2))) {
                            concurrentHashMap.put(string, new OptimumServerEntry(string2));
                        }
                    }
                }
            }
        } catch (Throwable th) {
            LinkLogger.error(TAG, "loadOptimumServers exception " + th.getMessage());
        }
        return concurrentHashMap;
    }

    //从SP 读取 backup_host
    private static synchronized ServerProfile loadBackupHost() {
        // Starts as an empty profile so the caller never gets null, even when nothing is stored or
        // parsing fails.
        ServerProfile serverProfile = new ServerProfile();
        String value = getValue("backup_host");
        try {
            if (!TextUtils.isEmpty(value)) {
                serverProfile = new ServerProfile(value);
            }
        } catch (Throwable th) {
            LinkLogger.error(TAG, "loadRemoteBackupHost exception " + th.getMessage());
        }
        return serverProfile;
    }

    //从SP 读取 remote_ports
    private static synchronized List<Integer> loadRemotePorts() {
        List<Integer> list = null;
        String value = getValue("remote_ports");
        try {
            if (!TextUtils.isEmpty(value)) {
                // Elements are added as parsed, so a bad element ends the loop but keeps earlier
                // ones; e.g. "[80,\"x\"]" yields [80].
                list = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(value);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getInt(i));
                }
            }
        } catch (Throwable th) {
            LinkLogger.error(TAG, "loadRemotePorts exception " + th.getMessage());
        }
        return list;
    }

    // 从SP读取 backup_ip字段
    private static synchronized List<ServerProfile> loadBackupIpList() {
        List<ServerProfile> list = null;
        String value = getValue("backup_ip");
        try {
            if (!TextUtils.isEmpty(value)) {
                list = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(value);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read as a string and parsed into a ServerProfile; empty
                    // strings are skipped.
                    String string = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(string)) {
                        list.add(new ServerProfile(string));  // json字符串 转换成 server
                    }
                }
            }
        } catch (Throwable th) {
            LinkLogger.error(TAG, "loadBackupIp exception " + th.getMessage());
        }
        return list;
    }

    /**
     * commit writes synchronously and reports the result, which the lint check flags; failures are
     * logged and otherwise ignored.
     */
    @SuppressLint({"ApplySharedPref"})
    private static void putValue(String key, String value) {
        LinkLogger.info(TAG, "putValue key=" + key + ", value=" + value);
        try {
            Context context = AppContextHolder.getContext();
            Editor edit = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            edit.putString(key, value);
            edit.commit();
        } catch (Throwable th) {
            LinkLogger.error(TAG, "putValue exception " + th.getMessage());
        }
    }

    private static String getValue(String key) {
        LinkLogger.info(TAG, "getValue key=" + key);
        // "" is returned for a missing key or any failure, and every loader treats empty text as
        // nothing stored.
        String string = "";
        try {
            Context context = AppContextHolder.getContext();
            // Mode 0 is the value of Context.MODE_PRIVATE, the same mode putValue opens the file
            // with.
            string = context.getSharedPreferences(SP_NAME, 0).getString(key, "");
        } catch (Throwable th) {
            LinkLogger.error(TAG, "getValue exception " + th.getMessage());
        }
        return string;
    }
}
