/*
 * Application subclass that holds process-wide static state, sets shared utility globals while the
 * process starts, and hands out singletons built lazily. attachBaseContext installs the crash
 * handler, fills the global configuration, publishes the instance, runs every registered
 * initializer with the base context and then reads the device id. onCreate runs the same
 * initializers again with the application itself, measures the memory class and initializes the
 * event dispatcher. The API service, video proxy server and screen size are each built on first
 * request and cached in static fields, and all of them depend on instance having been set first.
 * The remaining static accessors delegate to the activity-context module.
 */
package com.kuaishou.athena;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.kuaishou.athena.account.CurrentUser;
import com.kuaishou.athena.base.ActivityContext;
import com.kuaishou.athena.base.BaseApplication;
import com.kuaishou.athena.controller.AppController;
import com.kuaishou.athena.controller.DefaultAppController;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.init.InitHelper;
import com.kuaishou.athena.init.module.ActivityContextInitModule;
import com.kuaishou.athena.retrofit.DebugUrlHostProvider;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kuaishou.athena.retrofit.KwaiRetrofitConfig;
import com.kuaishou.athena.retrofit.service.KwaiApiService;
import com.kuaishou.athena.utils.DefaultValueSupplier;
import com.kuaishou.athena.utils.ParamsProviderFactory;
import com.kuaishou.athena.network.BufferSizeProvider;
import com.kuaishou.athena.network.EnabledProvider;
import com.kuaishou.athena.network.NoOpProxyListener;
import com.kuaishou.athena.videoproxy.ProxyInterceptors;
import com.kwai.async.AsyncExecutors;
import com.kwai.async.KwaiThreadPoolExecutor;
import com.kwai.async.NamedThreadFactory;
import com.velbeno.retrofit.ApiConfig;
import com.velbeno.retrofit.ApiConfigAdapterFactory;
import com.velbeno.retrofit.baseurl.BaseUrlRegistry;
import com.velbeno.retrofit.converter.ResponseConverterFactory;
import com.velbeno.retrofit.utils.CommonParamsInterceptor;
import com.velbeno.retrofit.utils.RetrofitSchedulers;
import com.velbeno.utility.ContextHolder;
import com.velbeno.utility.Preconditions;
import com.velbeno.utility.ValueSupplier;
import com.velbeno.utility.UtilityConfig;
import com.velbeno.utility.config.GlobalConfig;
import com.velbeno.utility.utils.SystemUtils;
import com.velbeno.video.proxy.DefaultBufferSizeSupplier;
import com.velbeno.video.proxy.ProxyConfig;
import com.velbeno.video.proxy.ProxyServer;
import com.velbeno.video.proxy.api.DataSource;
import com.velbeno.video.proxy.api.ProxyListener;
import com.velbeno.video.proxy.cache.CacheKeyGenerator;
import com.velbeno.video.proxy.cache.CachePolicy;
import com.velbeno.video.proxy.cache.CacheStore;
import com.velbeno.video.proxy.cache.DefaultCacheKeyGenerator;
import com.velbeno.video.proxy.cache.DefaultCacheStore;
import com.velbeno.video.proxy.cache.SizeLimitedCachePolicy;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class KwaiApp extends BaseApplication {
    /**
     * Set in attachBaseContext and null before that, so static helpers that read it
     * (getProxyServer, getContext, initScreenSize) must not run earlier.
     */
    private static KwaiApp instance;
    private static InitHelper initHelper;
    /**
     * Empty until attachBaseContext reads the stored device id after the initializers have run;
     * platform receives the same value at that point.
     */
    public static String deviceId = "";
    public static String userId = "";
    /**
     * Read only while the static File fields below are initialized, so changing it later does not
     * move any of those directories.
     */
    public static String appDirName = "kuaixue";
    public static String packageName;
    public static String appVersion;
    public static String platform = "ANDROID_UNKNOWN";
    public static String channelName = "UNKNOWN";
    public static String umengChannel = "UNKNOWN";
    public static String channel = "UNKNOWN";
    public static String deviceModel = "UNKNOWN";
    public static String osVersion = "UNKNOWN";

    public static CurrentUser currentUser;

    /**
     * Null until the first configuration change arrives.
     */
    private static Boolean isLandscape;

    /**
     * An empty string means not yet measured; onCreate fills it once with the ActivityManager
     * memory class, which is in megabytes.
     */
    public static String memoryClass = "";
    public static int maxCacheSize = 100;

    private static KwaiApiService apiService;
    private static ProxyServer proxyServer;

    /**
     * Created at class load, so it exists before attachBaseContext calls attachContext on it and
     * before onCreate calls init.
     */
    public static final AppController eventDispatcher = new DefaultAppController();

    /**
     * Each path is built from appDirName when the class loads; rootDir below resolves to the same
     * path as this one.
     */
    @SuppressLint("SdCardPath")
    public static File sdcardDir = new File("/mnt/sdcard/" + appDirName);
    @SuppressLint("SdCardPath")
    public static File filesDir = new File("/mnt/sdcard/" + appDirName, ".files");
    @SuppressLint("SdCardPath")
    public static File cacheDir = new File("/mnt/sdcard/" + appDirName, ".cache");
    @SuppressLint("SdCardPath")
    public static File videoCacheDir = new File("/mnt/sdcard/" + appDirName, ".video_cache");
    @SuppressLint("SdCardPath")
    public static File awesomeCacheDir = new File("/mnt/sdcard/" + appDirName, ".awesome_cache");
    @SuppressLint("SdCardPath")
    public static File rootDir = new File("/mnt/sdcard/" + appDirName);
    /** Where downloads (app updates) are saved. */
    @SuppressLint("SdCardPath")
    public static File downloadDir = new File("/mnt/sdcard/" + appDirName, ".download");

    /**
     * Defaults to true and is replaced in attachBaseContext by comparing the current process name
     * with the configured package.
     */
    public static boolean isMainProcess = true;

    public static KwaiApp getInstance() {
        return instance;
    }

    public static InitHelper getInitHelper() {
        return initHelper;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The dispatcher is attached here, before any initializer runs, and is initialized only
        // later in onCreate with the finished application.
        eventDispatcher.attachContext();

        // Installed first so that a failure anywhere in the setup below still reaches the handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        // Compared against the package name before it is overridden below.
        isMainProcess = GlobalConfig.appPackage.equals(SystemUtils.getProcessName(base));
        GlobalConfig.appPackage = "com.galvivo.uget";
        GlobalConfig.isDebug = false;
        GlobalConfig.timeoutSeconds = 60;
        GlobalConfig.versionName = "1.0.5";

        packageName = GlobalConfig.appPackage;
        // This is the static field built from appDirName, not the platform files directory.
        UtilityConfig.filesDir = filesDir;
        UtilityConfig.productName = "uget-android";
        ContextHolder.context = this;
        UtilityConfig.gson = GsonProvider.skipAutoSyncGson;
        UtilityConfig.valueSupplier = new DefaultValueSupplier();
        UtilityConfig.componentFactory = new ParamsProviderFactory();
        BaseUrlRegistry.provider = new DebugUrlHostProvider();

        // Published before the initializers run so that they can reach the application through
        // getInstance.
        instance = this;

        initHelper = new InitHelper();
        // First pass, where every initializer gets the base context; onCreate calls each one again
        // with this application and MainActivity calls it with itself, so init implementations see
        // several calls.
        for (AppInitializer appInitializer : initHelper.initializers) {
            appInitializer.init(base);
        }
        // Set once per start, before the first request (the onCreate pass); platform is the same id.
        deviceId = platform = AppPreferences.getDeviceId(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // isDebug was set to false in attachBaseContext, so this branch runs only if something
        // after that assignment turned it back on.
        if (GlobalConfig.isDebug) {
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }

        for (AppInitializer appInitializer : initHelper.initializers) {
            appInitializer.init(this);
        }

        // Guarded so an existing value is kept; with the initial empty string it is measured on
        // the first onCreate.
        if (TextUtils.isEmpty(memoryClass)) {
            memoryClass = String.valueOf(((ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass());
        }

        // Runs last so the dispatcher is initialized only after both initializer passes are done.
        eventDispatcher.init(instance);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Built on the first call and cached in apiService, so every later call returns the same
     * service proxy.
     */
    public static KwaiApiService getApiService() {
        if (apiService == null) {
            ApiConfig config = new KwaiRetrofitConfig(RetrofitSchedulers.scheduler);
            Retrofit.Builder builder = new Retrofit.Builder();
            final com.google.gson.Gson gson = config.gson();
            // Retrofit consults converter factories in the order they are added, so
            // ResponseConverterFactory gets the first chance at each type, scalars come next and
            // Gson is the last resort; call adapters likewise try ApiConfigAdapterFactory before
            // the RxJava2 one, which uses config.scheduler().
            apiService = builder.addConverterFactory(new ResponseConverterFactory(gson))
                    .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(config.gson()))
                    .addCallAdapterFactory(new ApiConfigAdapterFactory(config))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(config.scheduler()))
                    .client(config.httpClient())
                    .baseUrl(config.baseUrl())
                    .build()
                    .create(KwaiApiService.class);
        }

        return apiService;
    }

    /**
     * Lazily creates the local video proxy on first request and caches it; it reads instance, so
     * attachBaseContext must have run first.
     */
    public static ProxyServer getProxyServer() {
        if (proxyServer == null) {
            ProxyConfig.Builder builder = new ProxyConfig.Builder(instance, (byte) 0);
            builder.cacheDir = Preconditions.checkNotNull(videoCacheDir);
            // Proxy fetches give up connecting after 3 s and reading or writing after 5 s, and
            // OkHttp runs the common-params interceptor before the retry interceptor on every
            // request.
            okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(3000L, TimeUnit.MILLISECONDS)
                    .readTimeout(5000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(new ProxyInterceptors.RetryInterceptor());
            // Redirect responses are handed back to the proxy as they are instead of being
            // followed, for plain and TLS redirects alike.
            clientBuilder.followRedirects(false);
            clientBuilder.followSslRedirects(false);
            builder.httpClient = clientBuilder.build();
            builder.proxyListener = Preconditions.checkNotNull(NoOpProxyListener.INSTANCE);
            builder.cachePolicy = Preconditions.checkNotNull(new SizeLimitedCachePolicy(157286400L));
            builder.executeExecutor = new KwaiThreadPoolExecutor(5, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new NamedThreadFactory("proxy-factory-execute"));
            builder.prefetchExecutor = new KwaiThreadPoolExecutor(2, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new NamedThreadFactory("proxy-factory-prefetch"));
            builder.bufferSizeSupplier = BufferSizeProvider.INSTANCE;
            builder.cacheEnabledSupplier = EnabledProvider.INSTANCE;

            // Values not set on the builder fall back to their defaults.
            File proxyCacheDir = builder.cacheDir != null ? builder.cacheDir : builder.context.getCacheDir();
            // Cache directory, cache policy, listener, executors and HTTP client were all just
            // given non-null values, so their fallbacks cannot fire here; cacheKeyGenerator,
            // cacheStore and dataSourceFactory were never set, so their defaults are the ones
            // used.
            CacheKeyGenerator cacheKeyGenerator = builder.cacheKeyGenerator != null
                    ? builder.cacheKeyGenerator : new DefaultCacheKeyGenerator();
            // As a result, the 268435456 fallback is not used and the policy keeps the 157286400
            // limit set above.
            CachePolicy cachePolicy = builder.cachePolicy != null
                    ? builder.cachePolicy : new SizeLimitedCachePolicy(268435456L);
            CacheStore cacheStore;
            if (builder.cacheStore != null) {
                cacheStore = builder.cacheStore;
            } else {
                cacheStore = new DefaultCacheStore(builder.context);
            }
            ProxyListener proxyListener = builder.proxyListener != null
                    ? builder.proxyListener : new ProxyConfig.DefaultProxyListener();
            ExecutorService executeExecutor = builder.executeExecutor != null
                    ? builder.executeExecutor : AsyncExecutors.Holder.INSTANCE.executor;
            ExecutorService prefetchExecutor = builder.prefetchExecutor != null
                    ? builder.prefetchExecutor : AsyncExecutors.Holder.INSTANCE.executor;
            ValueSupplier bufferSizeSupplier = builder.bufferSizeSupplier != null
                    ? builder.bufferSizeSupplier : DefaultBufferSizeSupplier.INSTANCE;
            okhttp3.OkHttpClient httpClient = builder.httpClient != null ? builder.httpClient : new okhttp3.OkHttpClient();
            DataSource.Factory dataSourceFactory = builder.dataSourceFactory != null
                    ? builder.dataSourceFactory : new ProxyConfig.DefaultDataSourceFactory();
            // No fallback applies here; the supplier assigned above is passed straight through.
            ValueSupplier<Boolean> cacheEnabledSupplier = builder.cacheEnabledSupplier;
            ProxyConfig proxyConfig = new ProxyConfig(httpClient, proxyCacheDir, cachePolicy, cacheStore,
                    dataSourceFactory, cacheKeyGenerator, proxyListener, executeExecutor, prefetchExecutor,
                    bufferSizeSupplier, cacheEnabledSupplier);
            // Only the assembled config reaches the server; the builder is not kept.
            proxyServer = new ProxyServer(proxyConfig);
        }
        return proxyServer;
    }

    /**
     * Prefers the activity that the activity-context module currently tracks, and falls back to
     * the application instance when no activity is current.
     */
    public static Context getContext() {
        Context context;

        ActivityContext activityContext = ActivityContextInitModule.getActivityContext();
        if (activityContext.getCurrentActivity() != null) {
            context = activityContext.getCurrentActivity();
        } else {
            context = instance;
        }

        return context;
    }

    public static ActivityContext getActivityContext() {
        return ActivityContextInitModule.getActivityContext();
    }

    public static AppController getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * True only after at least one activity has been created and none is active; before the first
     * activity it returns false even though nothing is on screen.
     */
    public static boolean isInBackground() {
        ActivityContext activityContext = ActivityContextInitModule.getActivityContext();
        return activityContext.activityCreated && activityContext.activeActivityIds.size() == 0;
    }

    /**
     * Null until first measured; once set they are never refreshed, so a later rotation keeps the
     * values from the first measurement.
     */
    private static Integer screenWidth;
    private static Integer screenHeight;

    public static int getScreenWidth() {
        initScreenSize();
        return screenWidth;
    }

    public static int getScreenHeight() {
        initScreenSize();
        return screenHeight;
    }

    private static void initScreenSize() {
        // A null in either field triggers a measurement. On any exception, such as instance still
        // being null, both become 1, which also stops later retries because the fields are then
        // non-null.
        if (screenWidth == null || screenHeight == null) {
            try {
                WindowManager wm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            } catch (Exception e) {
                screenWidth = 1;
                screenHeight = 1;
            }
        }
    }

    /**
     * The comparison ignores case, so "google_play" also matches; with the default channel
     * "UNKNOWN" it returns false.
     */
    public static boolean isGooglePlay() {
        return "GOOGLE_PLAY".equalsIgnoreCase(channel);
    }

}
