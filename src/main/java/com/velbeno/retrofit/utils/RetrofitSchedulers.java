package com.velbeno.retrofit.utils;

import com.kwai.async.AsyncExecutors;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Where API calls run and where their results are observed: NETWORKING for the calls, MAIN for
 * results, ASYNC for local work such as cache writes.
 */
public final class RetrofitSchedulers {
    public static final Scheduler MAIN = AndroidSchedulers.mainThread();
    public static final Scheduler NETWORKING = Schedulers.io();
    public static final Scheduler ASYNC = Schedulers.from(AsyncExecutors.Holder.INSTANCE.executor);

    public static final Scheduler scheduler = NETWORKING;
    public static final Scheduler subscribeScheduler = NETWORKING;
    public static final Scheduler observeScheduler = MAIN;
    public static final Scheduler OBSERVE_SCHEDULER = MAIN;
    public static final Scheduler BACKGROUND = ASYNC;

    private RetrofitSchedulers() {
    }
}
