/*
 * Runs the link service. onCreate installs a crash handler that counts crashes into shared
 * preferences, sets up the app context, and clears several platform preloaded-resource caches by
 * reflection. It then initialises SessionManager and broadcasts that the service was created.
 * onStartCommand reads the crash record back and stops asking for a sticky restart after repeated
 * recent crashes. Binding hands out the single KwaiLinkServiceBinder, unbinding sets the
 * background flag, and onDestroy tears down that binder's callbacks.
 */
package com.kwai.chat.kwailink.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.kwai.chat.common.utils.ReflectUtils;
import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.base.BackgroundMonitor;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.data.CrashRecord;
import com.kwai.chat.kwailink.debug.LinkLogger;
import com.kwai.chat.kwailink.debug.LogRouter;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.CrashRecordManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KwaiLinkService extends Service {

    @Override
    public void onCreate() {
        long start = System.currentTimeMillis();
        super.onCreate();

        // Captured before it is replaced, so the new handler can chain to it and the earlier
        // handling still runs after the record is saved.
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

        /**
         * 添加 KwaiLink Crash 检测逻辑, 保留之前的 KwaiLinkService 自己的Crash时间记录
         */
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread thread, Throwable ex) {
                CrashRecord crashRecord = CrashRecordManager.load();
                if (crashRecord == null) {
                    crashRecord = new CrashRecord();
                    crashRecord.date = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
                }
                // 首次 crash，或距上次 crash 不足 10 分钟时，累加 crash 次数
                if (System.currentTimeMillis() - crashRecord.lastCrashTime < 1000 * 60 * 10 || crashRecord.lastCrashTime == 0) {
                    crashRecord.crashCount += 1;
                }
                crashRecord.lastCrashTime = System.currentTimeMillis();
                String jsonStr = "";
                if (crashRecord != null) {
                    jsonStr = crashRecord.serialize().toString();
                }
                if (AppContextHolder.getContext() != null) {
                    try {
                        // MODE_MULTI_PROCESS is requested so other processes reading this file can
                        // pick up the write. commit writes synchronously, so the record is stored
                        // before the previous handler runs.
                        SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences("kwailink_crash_record", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
                        SharedPreferences.Editor editor = sp.edit();
                        // Despite the key name, the value is the whole serialized record as JSON,
                        // not just the count.
                        editor.putString("pref_key_crash_count", jsonStr);
                        editor.commit();
                    } catch (Throwable e) {
                        LogRouter.logException("CrashCUtils", e);
                    }
                }
                LinkLogger.warn("KwaiLinkService", "KwaiLinkService crash " + crashRecord.crashCount + ex.toString());
                // Passing the exception on keeps whatever handling was installed before this
                // service.
                if (crashHandler != null) {
                    crashHandler.uncaughtException(thread, ex);
                }
            }
        });

        // The context must be set before AppContextHolder.init and before the broadcast below,
        // which reads it through AppContextHolder.
        if (AppContextHolder.getContext() == null) {
            final Context applicationContext = getApplicationContext();
            AppContextHolder.setContext(applicationContext);
        }

        LinkLogger.warn("KwaiLinkService", "KwaiLinkService onCreate start");

        AppContextHolder.init();

        // 清除 Resources 中预加载的资源缓存
        try {
            // The field type differs by API level: up to API 17 it is one LongSparseArray, and
            // from API 18 it is an array of them, each cleared in turn.
            Field sPreloadedDrawables = ReflectUtils.getField(Resources.class, "sPreloadedDrawables");
            if (sPreloadedDrawables != null) {
                sPreloadedDrawables.setAccessible(true);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    LongSparseArray<Drawable.ConstantState> array = (LongSparseArray<Drawable.ConstantState>) sPreloadedDrawables.get(null);
                    if (array != null) {
                        ReflectUtils.clearPreloadedCache(array);
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    LongSparseArray<Drawable.ConstantState>[] drawables = (LongSparseArray<Drawable.ConstantState>[]) sPreloadedDrawables.get(null);
                    if (drawables != null) {
                        for (int i = 0; i < drawables.length; i++) {
                            ReflectUtils.clearPreloadedCache(drawables[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        // As in the block above, every Exception or Error is swallowed. A missing field or a
        // different type on some platform skips this cache instead of failing onCreate.
        try {
            Field sPreloadedColorDrawables = ReflectUtils.getField(Resources.class, "sPreloadedColorDrawables");
            if (sPreloadedColorDrawables != null) {
                sPreloadedColorDrawables.setAccessible(true);
                LongSparseArray<Drawable.ConstantState> array = (LongSparseArray<Drawable.ConstantState>) sPreloadedColorDrawables.get(null);
                if (array != null) {
                    ReflectUtils.clearPreloadedCache(array);
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        try {
            Field sPreloadedColorStateLists = ReflectUtils.getField(Resources.class, "sPreloadedColorStateLists");
            if (sPreloadedColorStateLists == null) {
                // A second field name is tried when the first is not found.
                sPreloadedColorStateLists = ReflectUtils.getField(Resources.class, "mPreloadedColorStateLists");
            }
            if (sPreloadedColorStateLists != null) {
                sPreloadedColorStateLists.setAccessible(true);
                // Up to API 15 the cache is an int-keyed SparseArray, and later a LongSparseArray.
                // In both cases each value is set to null in place while the keys stay.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    SparseArray<ColorStateList> array = (SparseArray<ColorStateList>) sPreloadedColorStateLists.get(null);
                    if (array != null && array != null) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            array.setValueAt(i, null);
                        }
                    }
                } else {
                    LongSparseArray<ColorStateList> array = (LongSparseArray<ColorStateList>) sPreloadedColorStateLists.get(null);
                    if (array != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        if (array != null) {
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                array.setValueAt(i, null);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        SessionManager.init();

        // 发送通知 KwaiLink 已经创建
        try {
            Intent i = new Intent("com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED");

            // The intent names KwaiLinkNotifyClientBroadcastReceiver under this context's package
            // and is limited to the client app's package; extra_act_time carries the send time.
            i.setClassName(AppContextHolder.getContext().getPackageName(),
                    KwaiLinkNotifyClientBroadcastReceiver.class.getName());
            i.putExtra("extra_act_time", System.currentTimeMillis());

            i.setPackage(AppContextHolder.getClientAppInfo().packageName);

            getApplication().sendBroadcast(i);

        } catch (Throwable e) {
            // Any Throwable while building or sending the broadcast is only logged, so onCreate
            // still finishes and logs its cost.
            LinkLogger.logException("KwaiLinkService", e);
        }

        LinkLogger.warn("KwaiLinkService", "KwaiLinkService onCreate end. cost " + (System.currentTimeMillis() - start));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LinkLogger.verbose("KwaiLinkService", "KwaiLinkService onStartCommand");

        CrashRecord crashRecord = CrashRecordManager.load();
        // Example: a record reported as recent with crashCount 4 makes this return
        // START_NOT_STICKY, so the system does not recreate the service after killing it. With 3
        // or fewer crashes, or no record, START_STICKY asks for a restart.
        if (crashRecord !=null && crashRecord.isRecent() && crashRecord.crashCount > 3) {
            LinkLogger.verbose("KwaiLinkService", "KwaiLinkService onStartCommand  " + Service.START_NOT_STICKY);
            return Service.START_NOT_STICKY;
        }

        return Service.START_STICKY;
    }

    /**
     * Called when all clients have disconnected from a particular interface
     * published by the service.  The default implementation does nothing and
     * returns false.
     *
     * @param intent The Intent that was used to bind to this service,
     *               as given to {@link Context#bindService
     *               Context.bindService}.  Note that any extras that were included with
     *               the Intent at that point will <em>not</em> be seen here.
     * @return Return true if you would like to have the service's
     * {@link #onRebind} method later called when new clients bind to it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LinkLogger.warn("KwaiLinkService", "KwaiLinkService onUnbind");
        // When the last client unbinds, the app is marked as background, which
        // AutoBootKwaiLinkServiceReceiver checks before starting the service.
        BackgroundMonitor.setBackground(true);
        return true;
    }

    /**
     * Called when new clients have connected to the service, after it had
     * previously been notified that all had disconnected in its
     * {@link #onUnbind}.  This will only be called if the implementation
     * of {@link #onUnbind} was overridden to return true.
     *
     * @param intent The Intent that was used to bind to this service,
     *               as given to {@link Context#bindService
     *               Context.bindService}.  Note that any extras that were included with
     *               the Intent at that point will <em>not</em> be seen here.
     */
    @Override
    public void onRebind(Intent intent) {
        // Only reuses onBind's logging. The binder that onBind returns is discarded here, because
        // the system keeps the one from the first bind.
        onBind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LinkLogger.warn("KwaiLinkService", "KwaiLinkService onBind");
        // Every client gets the same shared binder instance, and onDestroy cleans up its state.
        return KwaiLinkServiceBinder.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LinkLogger.warn("KwaiLinkService", "KwaiLinkService onDestroy");
        KwaiLinkServiceBinder binder = KwaiLinkServiceBinder.getInstance();

        // The binder is a singleton and outlives this service object, so here its callbacks are
        // killed and its handler is released and nulled. callbackHandler may already be null.
        binder.linkEventCallbacks.kill();
        if (binder.callbackHandler != null) {
            binder.callbackHandler.release();
        }
        binder.callbackHandler = null;
    }

}
