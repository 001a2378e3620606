/*
 * Static helpers shared across the SDK: package queries about com.smile.gifmaker (installation,
 * signing certificate, API level metadata) and about this app, report records in the kwai_report
 * SQLite table, settings in the kwai_open_sdk SharedPreferences file, resource lookup by name,
 * logging through a pluggable ILog, and blocking HTTP calls over HttpURLConnection. initDatabase
 * must run before any report method, and setLogger before any log output is wanted, since both
 * fields start null. Each instance owns a TaskHandler; scheduleTask stamps a DelayedTask and posts
 * it there, and TaskHandler runs it only while its interval hasn't elapsed.
 */
package com.kwai.opensdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class SdkUtils {
    /**
     * Null until setLogger is called; until then every log call is dropped.
     */
    private static ILog logger = null;
    /**
     * Set by initDatabase; loadReports, saveReport and clearReports all dereference it.
     */
    private static ReportDbHelper database = null;
    /**
     * Receives the DelayedTask messages posted by scheduleTask.
     */
    private final TaskHandler handler;

    SdkUtils(String name) {
        handler = new TaskHandler(this, name, 0);
    }

    /**
     * Returns 46 scaled by screen density and rounded to the nearest pixel, e.g. density 2.75
     * gives 126.5 + 0.5 = 127.
     */
    static int getBarHeightPx(Context context, float dp) {
        return (int) ((float) 46.0F * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // Compares the signing certificate of the installed Kwai app with the expected one.
    static boolean checkSignature(Context context) {
        boolean result = false;

        // Returns false without logging when the package isn't installed.
        if (isKwaiInstalled(context)) {
            Signature[] signs = getSignatures(context, "com.smile.gifmaker");

            if (signs != null && signs.length != 0) {
                boolean signOnline = false;

                // A package may report several signatures; any one match is enough, and the loop
                // stops at the first.
                for (int i = 0; i < signs.length; i++) {
                    // Lowercased so the comparison with the lowercase hex constant ignores case.
                    String signString = signs[i].toCharsString().toLowerCase();

                    if (signString.equals("3082024f308201b8a00302010202044e269662300d06092a864886f70d0101050500306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f68653020170d3131303732303038343833345a180f32303636303432323038343833345a306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f686530819f300d06092a864886f70d010101050003818d003081890281810093bce2a30779500e3a3160ce5b557f3fa34df50df25ac1ae38c181c8ad94e4709d00afbc532d27ccfd4a92c8f1bd5b19c1f04f37b8230020035e33eb39de2d482ad4c043f251fb08007cb3eac4a348e140a817784195f0fbafc7480c90f76ef966d220abd9c4ab3d246276c98ce6d77a7fcc4f451ae89eb387d9bff521898d970203010001300d06092a864886f70d0101050500038181001ce4eb9f42d76dfc4e0f5da07bc3efae2cf98b47a39790d35407f3aeb6b554cadd65e84c7252046b3ab72b2dfc86f0892e28fee3e6e4e801093e3a4f29bc560762d33839ceb29385583ded64548f245977d61925543dda7ac3d34e8153a88f9846f446ff96d4877ad808280bbd7c43b9bf5feea3dd8d6bd179bc8cf29f949163")) {
                        signOnline = true;
                        break;
                    }
                }

                if (!signOnline) {
                    logError("Kwai Open Sdk", "Signature check failed.");
                } else {
                    result = true;
                }
            } else {
                logError("Kwai Open Sdk", "Get signature failed");
            }
        }

        return result;
    }

    static int getKwaiApiLevel(Context context) {
        int level = 0;
        try {
            // The level comes from the integer meta-data entry authorizationSdkVersionNumber in
            // that app's manifest; it stays 0 if the app is missing, has no meta-data or lacks the
            // entry.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.smile.gifmaker", PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                level = info.metaData.getInt("authorizationSdkVersionNumber", 0);
            }
            logInfo("Kwai Open Sdk", "kwai api level is " + level);
        } catch (PackageManager.NameNotFoundException e) {
            logError("Kwai Open Sdk", "get kwai api level failed, " + e);
        }
        return level;
    }

    private static int getVersionCode(Context context, String pkg) {
        int code = 0;
        // Yields 0 for a null or empty name and for any lookup failure.
        if (pkg != null && pkg.length() != 0) {
            try {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                code = pkgInfo.versionCode;
            } catch (Exception e) {
                logError("PackageUtil", e.getMessage());
            }
        }
        return code;
    }

    private static Signature[] getSignatures(Context context, String pkg) {
        Signature[] signs = null;
        // An empty name yields null, as does a package that can't be found.
        if (pkg.length() != 0) {
            PackageManager pm = context.getPackageManager();
            PackageInfo ppkg = null;

            try {
                ppkg = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                if (ppkg == null) {
                    return null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                logError("PackageUtil", e.getMessage());
                return null;
            }

            signs = ppkg.signatures;
        }

        return signs;
    }

    static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    static String getOwnVersionName(Context context) {
        return getPackageVersionName(context, context.getPackageName());
    }

    static void initDatabase(Context context) {
        database = new ReportDbHelper(context);
    }

    static List loadReports() {
        // initDatabase must have run; otherwise the helper is null.
        ReportDbHelper database = SdkUtils.database;
        List reports = new ArrayList();

        Cursor kwai_report = database.getReadableDatabase().query("kwai_report",
                new String[]{"action", "timestamp", "apn", "isp", "has_logged", "ext_data"}, null, null, null, null,
                null);

        if (kwai_report.getCount() > 0) {
            while (kwai_report.moveToNext()) {
                String action = kwai_report.getString(kwai_report.getColumnIndex("action"));
                long timestamp = kwai_report.getLong(kwai_report.getColumnIndex("timestamp"));
                String apn = kwai_report.getString(kwai_report.getColumnIndex("apn"));
                String isp = kwai_report.getString(kwai_report.getColumnIndex("isp"));
                // saveReport stores 1 or 0; any other value reads as false.
                boolean has_logged = kwai_report.getInt(kwai_report.getColumnIndex("has_logged")) == 1;
                String ext_data = kwai_report.getString(kwai_report.getColumnIndex("ext_data"));

                ReportData report = null;
                // Only the actions login, launch and quit map to a report type; rows with a null
                // or other action are skipped.
                if (action != null) {
                    if ("login".equals(action)) {
                        report = new LoginReport();
                    } else if ("launch".equals(action)) {
                        report = new LaunchReportData();
                    } else if ("quit".equals(action)) {
                        report = new QuitReport();
                    }
                }

                if (report != null) {
                    report.setApn(apn);
                    report.setIsp(isp);
                    report.setTimestamp(timestamp);
                    report.setLogged(has_logged);
                    // Rows whose ext_data fails to parse are dropped rather than returned
                    // half-filled.
                    if (!report.parseFromJson(ext_data)) {
                        report = null;
                    }
                }
                if (report != null) {
                    reports.add(report);
                }
            }
        }

        kwai_report.close();
        return reports;
    }

    static void saveReport(ReportData data) {
        ReportDbHelper dbHelper = SdkUtils.database;
        ContentValues values = new ContentValues();
        // Columns mirror loadReports; a row is read back only if its event name is login, launch
        // or quit.
        values.put("action", data.getEventName());
        values.put("timestamp", data.getTimestamp());
        values.put("apn", data.getApn());
        values.put("isp", data.getIsp());
        values.put("has_logged", data.isLogged() ? 1 : 0);
        values.put("ext_data", data.toJsonString());

        dbHelper.getWritableDatabase().insert("kwai_report", null, values);
    }

    static void clearReports() {
        // A null where clause deletes every row.
        database.getWritableDatabase().delete("kwai_report", null, null);
    }

    static boolean isKwaiInstalled(Context context) {
        boolean installed = false;
        PackageInfo pkg = null;
        try {
            // Installed means getPackageInfo succeeded; NameNotFoundException leaves pkg null and
            // the result false.
            pkg = context.getPackageManager().getPackageInfo("com.smile.gifmaker", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pkg != null) {
            installed = true;
        }
        return installed;
    }

    static VersionInfo loadVersionInfo(Context context) {
        VersionInfo info = null;
        try {
            // The stored value is Base64 text of a serialized VersionInfo; a missing or empty
            // value, an I/O error or an unknown class all give null.
            String string = context.getSharedPreferences("kwai_open_sdk", 0).getString("version_info", null);
            if (!TextUtils.isEmpty(string)) {
                byte[] decode = Base64.decode(string.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                info = (VersionInfo) objectInputStream.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
        }
        return info;
    }

    static void savePayProviders(Context context, int[] payProviders) {
        SharedPreferences providers = context.getSharedPreferences("kwai_open_sdk", 0);
        StringBuilder stringBuilder = new StringBuilder();
        // Each id is followed by a comma, and the trailing one is removed below, e.g. {1, 3} gives
        // 1,3.
        for (int i = 0; i < payProviders.length; i++) {
            stringBuilder.append(payProviders[i]).append(",");
        }
        // An empty array leaves the builder empty, so nothing is written and any earlier
        // pay_providers value stays.
        if (!TextUtils.isEmpty(stringBuilder)) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            String payProviderValue = stringBuilder.toString();
            SharedPreferences.Editor edit = providers.edit();
            edit.putString("pay_providers", payProviderValue);
            // commit writes synchronously, blocking until the preferences are on disk.
            edit.commit();
        }
    }

    static View findViewByName(Context context, Window window, String name) {
        Resources res = context.getResources();
        // The id is resolved by name in the context's package, so the view is found only if that
        // package defines an id with this name.
        return window.findViewById(res.getIdentifier(name, "id", context.getPackageName()));
    }

    static int getLayoutId(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no layout has that name.
        return res.getIdentifier(name, "layout", context.getPackageName());
    }

    static void setLogger(ILog log) {
        logger = log;
    }

    static void logVerbose(String tag, String log) {
        // Null messages become empty strings before reaching the logger; the info and error
        // variants below do the same.
        if (log == null) {
            log = "";
        }
        if (logger != null) {
            logger.v(tag, log);
        }
    }

    static void logInfo(String tag, String log) {
        if (log == null) {
            log = "";
        }
        if (logger != null) {
            logger.i(tag, log);
        }
    }

    static void logError(String tag, String log) {
        if (log == null) {
            log = "";
        }
        if (logger != null) {
            logger.e(tag, log);
        }
    }

    static String getPackageVersionName(Context context, String packageName) {
        // Null is returned for a null or empty name, a lookup failure or an empty versionName.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionName = info.versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = null;
            }
        } catch (Exception e) {
            logError("PackageUtil", e.getMessage());
        }
        return versionName;
    }

    private static String appendParams(String url, Map params) {
        String reUrl = url;
        if (params != null) {
            StringBuilder urlBuilder = new StringBuilder(url);
            // The query starts with ? or, if the URL already has one, with &.
            if (url.contains("?")) {
                urlBuilder.append("&");
            } else {
                urlBuilder.append("?");
            }
            // Keys are appended as given and values URL-encoded as UTF-8, spaces becoming +;
            // entries with null values are skipped.
            for (Iterator iterator = params.keySet().iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                String value = (String) params.get(key);
                if (value != null) {
                    urlBuilder.append(key);
                    urlBuilder.append("=");
                    try {
                        urlBuilder.append(URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        logError("NetUtil", e.getMessage());
                    }
                    urlBuilder.append("&");
                }
            }
            // Removes the trailing separator: /p with {k: "a b"} gives /p?k=a+b, and if every
            // value is null or the map is empty, only the added ? or & goes, leaving the URL
            // unchanged.
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            reUrl = urlBuilder.toString();
        }
        return reUrl;
    }

    static String httpGet(String url, Map params) {
        // GET with params in the query string and no body.
        return requestUrl(url, params, null, true, false);
    }

    static String httpPost(String url, Map params, String body) {
        // JSON POST: params go into the query string and body is sent as the request body, so body
        // must be non-null.
        return requestUrl(url, params, body, false, false);
    }

    static String httpPostForm(String url, String body) {
        // Form POST: body must already be URL-encoded form data; no query params are added.
        return requestUrl(url, null, body, false, true);
    }

    private static String requestUrl(String url, Map params, String body, boolean isGet, boolean bodyId) {
        String retString = null;
        String convertUrl = url;
        if (params != null) {
            convertUrl = appendParams(url, params);
        }
        HttpURLConnection urlConnection = null;
        BufferedReader breader = null;
        try {
            urlConnection = (HttpURLConnection) new URL(convertUrl).openConnection();
            // Reads time out after 5 seconds, connecting after 10.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(10000);
            if (isGet) {
                urlConnection.setRequestMethod("GET");
            } else {
                // bodyId selects the form content type over JSON.
                if (bodyId) {
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                } else {
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                }
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                OutputStream out = urlConnection.getOutputStream();
                out.write(body.getBytes());
                out.flush();
                out.close();
            }
            // Only HTTP 200 yields a body; any other status returns null without reading the error
            // stream.
            int appPhpSession = urlConnection.getResponseCode();
            if (appPhpSession == 200) {
                InputStream is = urlConnection.getInputStream();
                String readLine = null;
                breader = new BufferedReader(new InputStreamReader(is));
                StringBuffer buffer = new StringBuffer();
                // Lines are joined without separators, so line breaks in the response are lost.
                while ((readLine = breader.readLine()) != null) {
                    buffer.append(readLine);
                }
                retString = buffer.toString();
            }
        } catch (MalformedURLException urlError) {
            logError("NetUtil", urlError.getMessage());
        } catch (IOException ioError) {
            logError("NetUtil", ioError.getMessage());
        } finally {
            // Runs in finally so the reader is closed and the connection released on every path.
            if (breader != null) {
                try {
                    breader.close();
                } catch (IOException closeErr) {
                    logError("NetUtil", closeErr.getMessage());
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return retString;
    }

    final DelayedTask scheduleTask(DelayedTask task) {
        // Message code 0 is the one TaskHandler acts on.
        Message msg = this.handler.handler.obtainMessage();
        msg.what = 0;
        msg.obj = task;
        // Stamped before sending, so time spent queued counts against the interval: with interval
        // 500 the task runs only if under 500 ms pass before it is handled, and it always runs
        // when the interval is 0 or less.
        task.setStartTime(System.currentTimeMillis());
        this.handler.handler.sendMessage(msg);
        return task;
    }
}
