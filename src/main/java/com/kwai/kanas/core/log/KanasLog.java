package com.kwai.kanas.core.log;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.common.base.Strings;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.EventProto;
import com.kuaishou.protobuf.log.report.ClientLog;
import com.kuaishou.protobuf.log.stat.client.ClientStat;
import com.kwai.kanas.device.BatteryMonitor;
import com.kwai.kanas.interfaces.ClickEvent;
import com.kwai.kanas.interfaces.DeviceStorageProvider;
import com.kwai.kanas.interfaces.LogEvent;
import com.kwai.kanas.interfaces.PageEvent;
import com.kwai.kanas.interfaces.ShowEvent;
import com.kwai.kanas.interfaces.TaskEvent;
import com.kwai.kanas.logstore.LogRecordStore;
import com.kwai.kanas.logstore.LogStore;
import com.kwai.kanas.upload.LogUploader;
import com.kwai.kanas.upload.Uploader;

import java.io.IOException;
import java.util.UUID;

/**
 * The event log (Kanas). Screens log page, click, show, task and custom events and errors through
 * the static methods (also reached as INSTANCE and Holder.INSTANCE); each event is written to the
 * SQLite log store on the log thread, with the session, the current page and the time. Every
 * request period the stored events go to the log server in batches of BATCH_SIZE: a batch the
 * server took is deleted, a batch whose upload failed stays, marked failed, and goes out again on
 * the next period. Events logged before init are dropped.
 */
public final class KanasLog {
    public static final KanasLog INSTANCE = new KanasLog();
    static final int BATCH_SIZE = 100;
    private static final String DB_NAME = "kanas_log.db";
    private static final String sessionId = UUID.randomUUID().toString();
    private static volatile String currentPage = "";
    private static volatile Handler handler;
    private static volatile long periodMs;
    // used on the log thread only
    private static LogStore store;
    private static Uploader uploader;
    private static final Runnable uploadTask = KanasLog::uploadStored;

    public static final class Holder {
        public static final KanasLog INSTANCE = KanasLog.INSTANCE;
    }

    private KanasLog() {
    }

    /**
     * Opens the store, starts the periodic upload and registers the battery monitor, whose first
     * broadcast logs the device statistics.
     */
    public static synchronized void init(Context context, DeviceStorageProvider provider) {
        Context app = context.getApplicationContext();
        if (handler == null) {
            HandlerThread thread = new HandlerThread("kanas-log");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(() -> {
            store = new LogRecordStore(app, DB_NAME);
            periodMs = provider.getRequestPeriodMs();
            uploader = new LogUploader(app, provider, nextPeriodMs -> periodMs = nextPeriodMs);
            scheduleUpload();
        });
        app.registerReceiver(new BatteryMonitor(app, provider).batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void addEvent(LogEvent event) {
        EventProto.LogEvent proto = new EventProto.LogEvent();
        proto.kind = event.kind;
        if (event.kind == EventProto.LogEvent.PAGE) {
            currentPage = event.name;
        }
        proto.action = event.name;
        proto.params = event.params;
        proto.type = event.type;
        proto.status = event.status;
        proto.operationType = event.operationType;
        save(proto);
    }

    public static void log(LogEvent event) {
        addEvent(event);
    }

    public static void logEvent(LogEvent event) {
        addEvent(event);
    }

    public static void logCustomEvent(LogEvent event) {
        addEvent(event);
    }

    public static void addClickEvent(ClickEvent event) {
        addEvent(event);
    }

    public static void addShowEvent(ShowEvent event) {
        addEvent(event);
    }

    public static void logTaskEvent(TaskEvent event) {
        addEvent(event);
    }

    public static void addTaskEvent(TaskEvent event) {
        addEvent(event);
    }

    public static void logPageEvent(PageEvent event) {
        addEvent(event);
    }

    public static void enterPage(PageEvent event) {
        addEvent(event);
    }

    /** A click (user action) with its parameters; params may be null. */
    public static void logEvent(String action, Bundle params) {
        addEvent(new ClickEvent.Builder().setAction(action).setParams(params).build());
    }

    public static void logClick(String action, Bundle params) {
        logEvent(action, params);
    }

    public static void logClickEvent(String action, Bundle params) {
        logEvent(action, params);
    }

    public static void logAction(String action, Bundle params) {
        logEvent(action, params);
    }

    public static void addCustomEvent(String action, Bundle params) {
        addEvent(new LogEvent.Builder().setAction(action).setParams(params).build());
    }

    /** Enters a page: it becomes the current page, and the page event is logged. */
    public static void logPageShow(String page, Bundle params) {
        addEvent(new PageEvent.Builder().setPage(page).setParams(params).build());
    }

    public static void logPageEnter(String page, Bundle params) {
        logPageShow(page, params);
    }

    public static void setCurrentPage(String page, Bundle params) {
        logPageShow(page, params);
    }

    public static void setPage(String page, Bundle params) {
        logPageShow(page, params);
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static String getPageName() {
        return currentPage;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void addError(String message, int level) {
        EventProto.LogEvent proto = new EventProto.LogEvent();
        proto.kind = EventProto.LogEvent.ERROR;
        proto.action = Strings.nullToEmpty(message);
        proto.type = level;
        save(proto);
    }

    /** Device statistics (DeviceInfoTask). */
    public static void addLog(ClientStat.StatPackage statPackage) {
        EventProto.LogEvent proto = new EventProto.LogEvent();
        proto.kind = EventProto.LogEvent.STAT;
        proto.statPackage = statPackage;
        save(proto);
    }

    private static void save(EventProto.LogEvent proto) {
        proto.clientTimestamp = System.currentTimeMillis();
        proto.sessionId = sessionId;
        proto.page = Strings.nullToEmpty(currentPage);
        Handler logHandler = handler;
        if (logHandler != null) {
            logHandler.post(() -> store.insert(MessageNano.toByteArray(proto)));
        }
    }

    /** Uploads the stored events batch by batch until the store is empty or an upload fails. */
    private static void uploadStored() {
        EventProto.LogEvent[] batch = store.queryLimit(BATCH_SIZE);
        try {
            while (batch.length > 0) {
                ClientLog.BatchReport report = new ClientLog.BatchReport();
                report.event = batch;
                uploader.upload(report);
                store.deleteByIds(batch);
                batch = store.queryLimit(BATCH_SIZE);
            }
        } catch (IOException e) {
            for (EventProto.LogEvent event : batch) {
                store.markUploadFailed(event.id);
            }
        }
        scheduleUpload();
    }

    private static void scheduleUpload() {
        handler.removeCallbacks(uploadTask);
        handler.postDelayed(uploadTask, periodMs);
    }
}
