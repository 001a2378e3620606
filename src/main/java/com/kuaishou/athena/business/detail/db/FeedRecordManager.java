package com.kuaishou.athena.business.detail.db;

import android.database.sqlite.SQLiteDatabase;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.wrapper.EmptyMarker;

import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.velbeno.retrofit.utils.RetrofitSchedulers;

/**
 * Double-checked creation builds the singleton; construction registers for EventBus events and
 * opens the current user's database.
 */
public class FeedRecordManager {
    private static FeedRecordManager sInstance;

    private DaoSession mDaoSession;

    private FeedRecordDBOpenHelper mOpenHelper;

    private FeedRecordManager() {
        // The check keeps register from being called twice for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    public static FeedRecordManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedRecordManager.class) {
                // Checked again inside the lock so two threads racing past the first check build
                // only one manager.
                if (sInstance == null) {
                    sInstance = new FeedRecordManager();
                }
            }
        }
        return sInstance;

    }


    /**
     * 按当前登录用户打开对应的feed_record数据库
     */
    private void init() {
        String dbPath = "feed_record.db";
        if (KwaiApp.currentUser.isLogin()) {
            // Example: a logged-in user with id 42 gets feed_record_42.db; when nobody is logged
            // in, feed_record.db is used.
            dbPath = "feed_record_" + KwaiApp.currentUser.getId() + ".db";
        }

        FeedRecordDBOpenHelper feedRecordDBOpenHelper = new FeedRecordDBOpenHelper(KwaiApp.getInstance(), dbPath, null);
        SQLiteDatabase mDatabase = feedRecordDBOpenHelper.getWritableDatabase();
        DaoMaster feedRecordDaoMaster = new DaoMaster(mDatabase);
        mDaoSession = feedRecordDaoMaster.newSession();
        // The session is replaced before the old helper is closed, so callers reading mDaoSession
        // move to the new file first.
        FeedRecordDBOpenHelper previousHelper = mOpenHelper;
        mOpenHelper = feedRecordDBOpenHelper;
        // previousHelper is null on the first call from the constructor, so nothing is closed
        // then.
        if (previousHelper != null && previousHelper != feedRecordDBOpenHelper) {
            previousHelper.close();
        }
    }

    public void saveFeedRecord(FeedRecord feedRecord) {
        final FeedRecord record = feedRecord;
        // The write runs on the async scheduler and the method returns at once; insertOrReplace
        // overwrites any row with the same feed id, so saving again updates the stored progress.
        RetrofitSchedulers.ASYNC.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                mDaoSession.getFeedRecordDao().insertOrReplace(record);
            }
        });
    }

    public Disposable fetchFeedRecord(final String feedId, final FeedRecordListener listener) {
        // A null load result makes the Maybe complete empty, which the third callback turns into
        // onFeedRecordComplete(null); a found record goes to the first callback.
        return Maybe.fromCallable(new Callable<FeedRecord>() {
            @Override
            public FeedRecord call() {
                return mDaoSession.getFeedRecordDao().load(feedId);
            }
        }).subscribeOn(RetrofitSchedulers.ASYNC)
                .observeOn(RetrofitSchedulers.MAIN).subscribe(record -> {
                    if (listener != null) {
                        listener.onFeedRecordComplete(record);
                    }
                }, e -> {
                }, () -> {
                    if (listener != null) {
                        listener.onFeedRecordComplete(null);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyMarker event) {
        // Runs on the main thread, so opening the new database file and closing the old one happen
        // there.
        init();
    }

    public interface FeedRecordListener {
        /**
         * Called with null when no record exists for the requested id.
         */
        void onFeedRecordComplete(FeedRecord feedRecord);
    }
}
