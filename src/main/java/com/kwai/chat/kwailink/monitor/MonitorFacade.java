/*
 * Collects link monitoring samples and uploads them in batches. configure fills the shared
 * MonitorReporter. While a positive user id is set, record posts a task to the reporter's queue
 * that saves one MonitorRecord. When at least five minutes have passed since the last successful
 * upload, the same task loads up to 500 stored rows and sends them as one JSON body through
 * MonitorReporter.postJson. reset stops new samples by zeroing the user id.
 */
package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.common.async.queue.QueueTask;
import com.kwai.chat.kwailink.debug.LinkLogger;
import com.kwai.chat.kwailink.monitor.storage.MonitorDatabase;
import com.kwai.chat.kwailink.monitor.storage.MonitorRecord;
import com.kwai.chat.kwailink.monitor.storage.MonitorRecords;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控服务入口
 */
public final class MonitorFacade {
    private static final MonitorReporter reporter = new MonitorReporter();


    /**
     * 配置
     */
    public static void configure(int appId, String channel, String imei, String phoneModel, long uid, String appVersion, String sysVersion, String linkVersion, String reportUrl) {
        // Only copies values into the shared reporter. Queued record tasks read these fields when
        // they run, not when record was called, so a later configure or reset changes samples
        // already queued.
        reporter.appId = appId;
        reporter.channel = channel;
        reporter.imei = imei;
        reporter.phoneModel = phoneModel;
        reporter.userId = uid;
        reporter.appVersion = appVersion;
        reporter.sysVersion = sysVersion;
        reporter.linkVersion = linkVersion;
        reporter.reportUrl = reportUrl;
    }

    /**
     * 监控数据入口
     */
    public static void record(final String clientIp, final String serverIp, final int serverPort, final String command, final int errorCode, final int cost, final long seqId, final int apnType, final String apnName) {

        // Nothing is saved or sent until configure supplies a uid above zero, and reset turns
        // sampling off again by writing zero.
        if (reporter.userId <= 0) {
            return;
        }

        reporter.logger.post(new QueueTask() {
            @Override
            public void run() {

                // 存储监控数据的本地
                MonitorRecord record = new MonitorRecord();
                record.setUserId(reporter.userId);
                record.setAppVersion(reporter.appVersion);
                record.setSysVersion(reporter.sysVersion);
                record.setLinkVersion(reporter.linkVersion);
                record.setClientIp(clientIp);
                record.setServerIp(serverIp);
                record.setServerPort(serverPort);
                record.setCommand(command);
                record.setErrorCode(errorCode);
                record.setCost(cost);
                record.setSeqId(seqId);
                record.setApnType(apnType);
                record.setApnName(apnName);
                record.setTimeStamp(System.currentTimeMillis());
                long now = System.currentTimeMillis();
                try {
                    // A failed save is only logged, and the upload check below still runs, so
                    // earlier rows can still be sent.
                    MonitorDatabase.getInstance().save(record, false);
                } catch (Throwable t) {
                    LinkLogger.logException("MonitorBiz", t);
                }

                // 是否已经到发送处理时间
                if ((now - reporter.lastReportTime) >= (5 * 60 * 1000)) {
                    List<MonitorRecord> list = MonitorRecords.loadRecentRecords();
                    // A failed query returns null, and the empty list still lets the header be
                    // posted with an empty monitorInfos array.
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    try {
                        JSONObject root = new JSONObject();
                        root.put("imei", reporter.imei);
                        root.put("appId", reporter.appId);
                        root.put("clientType", 2); // 终端类型，2(android)
                        root.put("channel", reporter.channel);
                        root.put("phoneModel", reporter.phoneModel);

                        JSONArray array = new JSONArray();
                        // The JSON keys differ from the column names, e.g. sysVersion is sent as
                        // systemVersion and command as cmd.
                        for (MonitorRecord r : list) {
                            JSONObject object = new JSONObject();
                            object.put("appVersion", r.getAppVersion());
                            object.put("systemVersion", r.getSysVersion());
                            object.put("uid", r.getUserId());
                            object.put("kwaiLinkVersion", r.getLinkVersion());
                            object.put("clientIp", r.getClientIp());
                            object.put("serverIp", r.getServerIp());
                            object.put("serverPort", r.getServerPort());
                            object.put("cmd", r.getCommand());
                            object.put("errorCode", r.getErrorCode());
                            object.put("cost", r.getCost());
                            object.put("seqId", r.getSeqId());
                            object.put("apnType", r.getApnType());
                            object.put("apnName", r.getApnName());
                            object.put("clientTimestamp", r.getTimeStamp());

                            array.put(object);
                        }
                        root.put("monitorInfos", array);

                        if (reporter.postJson(root.toString())) {
                            reporter.lastReportTime = now;
                            // Once the post succeeded, all stored rows are deleted when any were
                            // loaded. This includes rows past the 500 that were sent.
                            if (list != null && !list.isEmpty()) {
                                MonitorRecords.deleteOldRecords();
                            }
                        }

                    } catch (JSONException e) {
                        LinkLogger.warn("KCMonitor", e.toString());
                        // A JSON build error deletes the stored rows without sending them.
                        // lastReportTime is left as it was, so the next sample tries again with
                        // only newer rows.
                        if (list != null && !list.isEmpty()) {
                            MonitorRecords.deleteOldRecords();
                        }
                    } catch (Throwable e) {
                        // Any other error is only logged and keeps the rows for a later attempt.
                        LinkLogger.warn("KCMonitor", e.toString());
                    }

                }
            }
        });


    }

    /**
     * 重置
     */
    public static void reset() {
        // Only the user id is cleared; the other configured values and lastReportTime stay, and
        // tasks already queued still run.
        reporter.userId = 0;
    }

    /**
     * 清除本地监控数据
     */
    public static void clearStoredRecords() {
        MonitorRecords.deleteOldRecords();
    }


}
