/*
 * Static accessors over one SharedPreferences instance, which is looked up from the preference
 * registry when the class loads and shared by every method. They store app state such as one-time
 * guide and toast flags, update-check times and versions, cache sizes, notification-prompt
 * counters, debug hosts and the login settings. Each getter reads a fixed key with its own
 * default. Each setter writes that key through apply(), so later reads see the new value at once
 * while the disk write happens in the background. Flags here only ever move from false to true,
 * and the login settings written together by saveLoginConfig are read back by getEnableMate,
 * getLoginSequence and getPushFlag.
 */
package com.kuaishou.athena;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kuaishou.athena.account.login.api.SnsEntry;
import com.kuaishou.athena.model.LoginSettings;
import com.smile.framework.core.preference.PreferenceConfig;
import com.smile.framework.core.preference.PreferenceRegistry;
import com.velbeno.utility.utils.SystemUtils;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.List;

public final class AppPreferences {
    /**
     * The cast fails at class load if the registry holds something other than a SharedPreferences
     * under this name, and that failure makes every method of the class unusable.
     */
    private static SharedPreferences preferences = (SharedPreferences) PreferenceRegistry.get("DefaultPreferenceHelper");

    public static void setPassportUrl(String passportUrl) {
        preferences.edit().putString("passportUrl", passportUrl).apply();
    }

    /**
     * The install's device id, made on the first start and kept: "ANDROID_" and the device's
     * Android id, or a random one where the device has none.
     */
    public static String getDeviceId(Context context) {
        // The stored value is read first so that the id stays the same across calls; a new one is
        // built only when the key is missing.
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            String androidId = SystemUtils.getMachineId(context);
            // Example: a machine id of abc123 gives ANDROID_abc123. With no machine id, a random
            // 64-bit value is appended as unpadded hex of up to 16 digits.
            deviceId = "ANDROID_" + (TextUtils.isEmpty(androidId) ? Long.toHexString(new SecureRandom().nextLong()) : androidId);
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public static boolean isGuideLoopPlayed() {
        return preferences.getBoolean("hasGuideLoopPlay", false);
    }

    public static void markGuideLoopPlayed() {
        preferences.edit().putBoolean("hasGuideLoopPlay", true).apply();
    }

    /**
     * The version string is stored under the key hasStartGuideVersion; this class has no matching
     * getter.
     */
    public static void setStartGuideVersion(String guideVersion) {
        preferences.edit().putString("hasStartGuideVersion", guideVersion).apply();
    }

    public static boolean isChatTaskGuideShown() {
        return preferences.getBoolean("chatTaskGuideShown", false);
    }

    public static void markChatTaskGuideShown() {
        preferences.edit().putBoolean("chatTaskGuideShown", true).apply();
    }

    public static boolean isEverMatched() {
        return preferences.getBoolean("isEverMatched", false);
    }

    public static void markEverMatched() {
        preferences.edit().putBoolean("isEverMatched", true).apply();
    }

    /**
     * Returns 0 when no time has been stored, so a caller comparing it with the current time sees
     * a very old timestamp.
     */
    public static long getLastMateListUpdateTime() {
        return preferences.getLong("lastMateListUpdateTime", 0L);
    }

    public static void setLastMateListUpdateTime(long timestamp) {
        preferences.edit().putLong("lastMateListUpdateTime", timestamp).apply();
    }

    public static void setPendingNotifyCps(String pid) {
        preferences.edit().putString("pendingNotifyCps", pid).apply();
    }

    public static long getFileCacheSize() {
        return preferences.getLong("fileCacheSize", 0L);
    }

    public static void setFileCacheSize(long size) {
        preferences.edit().putLong("fileCacheSize", size).apply();
    }

    /**
     * This size is kept under its own key, apart from fileCacheSize, and this class never reads it
     * back.
     */
    public static void setCaculateCacheSize(long size) {
        preferences.edit().putLong("caculateCacheSize", size).apply();
    }

    public static String getIgnoredVersionName() {
        return preferences.getString("ignoredVersionName", "");
    }

    public static void setIgnoredVersionName(String name) {
        preferences.edit().putString("ignoredVersionName", name).apply();
    }

    public static boolean isMateGuideShowed() {
        return preferences.getBoolean("isMateGuideShowed", false);
    }

    public static void markMateGuideShowed() {
        preferences.edit().putBoolean("isMateGuideShowed", true).apply();
    }

    public static boolean isMateNotifyToastShowed() {
        return preferences.getBoolean("isMateNotifyToastShowed", false);
    }

    public static void markMateNotifyToastShowed() {
        preferences.edit().putBoolean("isMateNotifyToastShowed", true).apply();
    }

    public static long getLastCheckUpdateTime() {
        return preferences.getLong("lastCheckUpdateTime", 0L);
    }

    public static void setLastCheckUpdateTime(long timestamp) {
        preferences.edit().putLong("lastCheckUpdateTime", timestamp).apply();
    }

    /**
     * Returns -1 until a tab has been stored, which lets callers tell "no saved tab" apart from
     * tab 0.
     */
    public static int getLastHomeTab() {
        return preferences.getInt("lastHomeTab", -1);
    }

    public static void setLastHomeTab(int tab) {
        preferences.edit().putInt("lastHomeTab", tab).apply();
    }

    public static void setLastShowUpdateTime(long timestamp) {
        preferences.edit().putLong("lastShowUpdateTime", timestamp).apply();
    }

    public static void setLatestVersionCode(int code) {
        preferences.edit().putInt("latestVersionCode", code).apply();
    }

    public static String getLatestVersionName() {
        return preferences.getString("latestVersionName", "");
    }

    public static void setLatestVersionName(String name) {
        preferences.edit().putString("latestVersionName", name).apply();
    }

    public static boolean isEmojiCompatDisabled() {
        return preferences.getBoolean("disableEmojiCompat", false);
    }

    public static String getQqScope() {
        return preferences.getString("qq_scope", "");
    }

    public static boolean isNotifyOpsIgnored() {
        return preferences.getBoolean("notifyOpsIgnored", false);
    }

    public static void markNotifyOpsIgnored() {
        preferences.edit().putBoolean("notifyOpsIgnored", true).apply();
    }

    public static int getNotifyOpsShowedTimes() {
        return preferences.getInt("notifyOpsShowedTimes", 0);
    }

    /**
     * Stores the count it is given; any incrementing is left to the caller.
     */
    public static void setNotifyOpsShowedTimes(int times) {
        preferences.edit().putInt("notifyOpsShowedTimes", times).apply();
    }

    public static int getNotifyOpsState() {
        return preferences.getInt("notifyOpsState", 0);
    }

    public static void setNotifyOpsState(int state) {
        preferences.edit().putInt("notifyOpsState", state).apply();
    }

    public static boolean isPickPopGuideShowed() {
        return preferences.getBoolean("pickPopGuideShowed", false);
    }

    public static void markPickPopGuideShowed() {
        preferences.edit().putBoolean("pickPopGuideShowed", true).apply();
    }

    public static boolean isPickStarGuideShowed() {
        return preferences.getBoolean("pickStarGuideShowed", false);
    }

    public static void markPickStarGuideShowed() {
        preferences.edit().putBoolean("pickStarGuideShowed", true).apply();
    }

    /**
     * Counts the tutorials the user has picked on this install.
     */
    public static void recordTutorialPick() {
        // The current count is read and the count plus one is written in the same statement, so
        // the first call stores 1 and the third stores 3.
        preferences.edit().putInt("tutorialPickCount", preferences.getInt("tutorialPickCount", 0) + 1).apply();
    }

    public static int getUnreadOfficialMessage() {
        return preferences.getInt("unreadOfficialMessage", 0);
    }

    public static void setUnreadOfficialMessage(int cnt) {
        preferences.edit().putInt("unreadOfficialMessage", cnt).apply();
    }

    public static int getUpgradeAppDownloadId() {
        return preferences.getInt("upgradeAppDownloadId", 0);
    }

    public static void setUpgradeAppDownloadId(int id) {
        preferences.edit().putInt("upgradeAppDownloadId", id).apply();
    }

    public static int getEnableMate() {
        return preferences.getInt("enableMate", 0);
    }

    public static void setEnableMate(int enableMate) {
        preferences.edit().putInt("enableMate", enableMate).apply();
    }

    /**
     * Decodes the JSON list that saveLoginConfig wrote, using the type the caller supplies, so
     * that type must describe the List of SnsEntry stored there.
     */
    public static List getLoginSequence(Type type) {
        String json = preferences.getString("loginSequence", "");
        if (json == null) {
            return null;
        }
        return (List) PreferenceConfig.adapter.fromJson(json, type);
    }

    public static int getPushFlag() {
        return preferences.getInt("pushFlag", 0);
    }

    public static void setPushFlag(int pushFlag) {
        preferences.edit().putInt("pushFlag", pushFlag).apply();
    }

    /**
     * True once a host has been picked on the debug page.
     */
    public static boolean hasDebugUrlHost() {
        // contains() tells a stored host apart from the fallback that getDebugUrlHost returns
        // whenever the key is absent.
        return preferences.contains("debugUrlHost");
    }

    public static String getDebugUrlHost() {
        return preferences.getString("debugUrlHost", "debug-api.example");
    }

    public static void setDebugUrlHost(String host) {
        preferences.edit().putString("debugUrlHost", host).apply();
    }

    public static void setIdHost(String host) {
        preferences.edit().putString("idHost", host).apply();
    }

    public static void saveLoginConfig(LoginSettings loginSettings) {
        // A single editor carries all three keys, so the mate setting, login list and push flag
        // are applied together rather than one at a time.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("enableMate", loginSettings.mate);
        List<SnsEntry> list = loginSettings.logins;
        // Serialized with the same PreferenceConfig adapter that getLoginSequence decodes with.
        editor.putString("loginSequence", PreferenceConfig.adapter.toJson(list));
        editor.putInt("pushFlag", loginSettings.push);
        editor.apply();
    }
}
