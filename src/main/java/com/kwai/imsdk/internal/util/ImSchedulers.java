package com.kwai.imsdk.internal.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** WORKER runs the IM work one task at a time; MAIN delivers results on the main thread. */
public final class ImSchedulers {
    public static final Scheduler WORKER = Schedulers.from(ExecutorUtils.executor);
    public static final Scheduler MAIN = AndroidSchedulers.mainThread();
}
