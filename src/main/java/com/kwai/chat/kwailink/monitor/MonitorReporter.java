/*
 * Holds the monitor configuration written by MonitorFacade and sends one JSON report per call.
 * postJson POSTs to reportUrl, or to a built-in address when reportUrl is null or empty, and runs
 * the call synchronously on the shared OkHttpClient. It reports success only for an HTTP success
 * whose body is a JSON object with an integer code of 1.
 */
package com.kwai.chat.kwailink.monitor;

import android.text.TextUtils;

import com.kwai.chat.common.async.queue.TaskQueue;
import com.kwai.chat.kwailink.debug.LinkLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监控数据发送器
 */
public final class MonitorReporter {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient httpClient = new OkHttpClient();

    String imei;        // 手机 imei
    int appId;
    String channel;     // 渠道
    String phoneModel;  // 品牌型号（苹果| Samsung Galaxy S7 Edge）
    long userId;        // 用户ID
    String appVersion;  // 应用版本
    String sysVersion;  // 系统版本(iOS | Android 8.0)
    String linkVersion; // 长连接版本符
    String reportUrl; // 监控数据发送地址
    /**
     * Wall-clock milliseconds of the last successful upload; 0 means no upload yet, so the first
     * interval check passes.
     */
    long lastReportTime = 0; // 上次发送数据的时间戳

    /**
     * Queue that runs every task posted by MonitorFacade.record.
     */
    com.kwai.chat.common.async.queue.TaskQueue logger = new TaskQueue("link.monitor");

    /**
     * 发送处理
     */
    boolean postJson(String data) {

        boolean result = false;
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, data);
        Request request = new Request.Builder()
                .url(!TextUtils.isEmpty(reportUrl) ? reportUrl : "http://im.chat.example/report/monitor")
                .method("POST", body)
                .build();

        Call call = httpClient.newCall(request);
        try {
            // execute blocks the calling thread until a response or an I/O error.
            Response response = call.execute();
            if (response.isSuccessful()) {
                String responseText = response.body().string();
                JSONObject jsonObject = new JSONObject(responseText);
                // getInt throws JSONException when code is missing or not a number, which leaves
                // result false.
                int code = jsonObject.getInt("code");
                if (code == 1) {
                    LinkLogger.verbose("KCMonitor", "monitor ok");
                    result = true;
                }
            }
            response.close();
        } catch (IOException e) {
            LinkLogger.warn("KCMonitor", e.toString());
        } catch (JSONException e) {
            LinkLogger.warn("KCMonitor", e.toString());
        } catch (OutOfMemoryError e) {
            // Out of memory only requests a collection and returns false, without logging.
            Runtime.getRuntime().gc();
        } catch (Throwable e) {
            LinkLogger.warn("KCMonitor", e.toString());
        }

        return result;
    }
}
