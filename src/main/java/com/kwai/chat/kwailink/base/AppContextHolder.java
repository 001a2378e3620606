/*
 * Static store for the app context, client app info and link config. The app-side init records
 * what the app passes; the service-side init fills in defaults for anything still missing, and
 * getLinkConfig builds a default on first call. The device and package queries read the stored
 * context, so the context must be set before they run.
 */
package com.kwai.chat.kwailink.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.config.LinkIpInfoMgr;
import com.kwai.chat.kwailink.packet.ClientAppInfo;

/** The application context and the link settings the app passed at init. */
public final class AppContextHolder {
    private static volatile Context context;
    private static ClientAppInfo clientAppInfo;
    private static LinkConfig linkConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static void init(Context c, ClientAppInfo info, KwaiLinkDefaultServerInfo serverInfo, LinkConfig config,
                            LinkCallbacks callbacks, String url) {
        context = c;
        clientAppInfo = info;
        linkConfig = config;
        LinkIpInfoMgr.getInstance().defaultServerInfo = serverInfo;
    }

    /** Service side: fills in what the app did not pass in this process. */
    public static void init() {
        // Needs the context already set: with no client info, this reads the package name, which
        // fails on a null context. The package name then also serves as the app name.
        if (clientAppInfo == null) {
            clientAppInfo = new ClientAppInfo();
            clientAppInfo.packageName = context.getPackageName();
            clientAppInfo.appName = clientAppInfo.packageName;
        }
        if (LinkIpInfoMgr.getInstance().defaultServerInfo == null) {
            LinkIpInfoMgr.getInstance().defaultServerInfo = new KwaiLinkDefaultServerInfo();
        }
    }

    public static ClientAppInfo getClientAppInfo() {
        return clientAppInfo;
    }

    /** What the app passed, or log files under the app's files directory. */
    public static LinkConfig getLinkConfig() {
        // Stays null while neither a config nor a context exists.
        if (linkConfig == null && context != null) {
            linkConfig = new LinkConfig(new java.io.File(context.getFilesDir(), "kwailink_log"));
        }
        return linkConfig;
    }

    public static int getLinkAppId() {
        // 0 when no client info is set.
        return clientAppInfo != null ? clientAppInfo.appId : 0;
    }

    public static String getLinkVersion() {
        return "1.6.6";
    }

    public static int getVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any lookup failure reports version 0.
            return 0;
        }
    }

    public static String getDeviceId() {
        // Reads the Android ID from secure settings through the stored context.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isMainProcess() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Finds this process by pid; the main process is the one whose name equals the
                // package name.
                if (info.pid == android.os.Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the process list is unavailable or this pid is not in it, the process counts as
        // main.
        return true;
    }
}
