package com.velbeno.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.kwai.async.BackgroundTasks;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.page.list.PageListener;
import com.velbeno.retrofit.utils.RetrofitSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * A List that contains all pages.
 * You will have to implement {@link #createObservable()},  {@link #appendItems(Object, List)} and
 * {@link #checkHasMore(Object)}.
 *
 * @param <PAGE> the datatype of each page
 * @param <MODEL> the datatype of each item
 */
public abstract class PageList<PAGE, MODEL> implements PageDataSource<PAGE, MODEL> {
    /**
     * One for each PageList, so the callbacks that reset() clears on it are this list's own
     * deliveries.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so loadData() calls from all lists run one at a time.
     */
    private static final ExecutorService executor = BackgroundTasks.newFixedThreadPool("retrofit-page-list", 1);
    /**
     * Public and mutated in place; getItems() hands out this same list, not a copy.
     */
    public final List<MODEL> items = new ArrayList<MODEL>();
    private final List<PageListener> listeners = new ArrayList<PageListener>();

    private final Consumer<PAGE> onPageNext = new Consumer<PAGE>() {
        @Override
        public void accept(PAGE page) {
            onPageLoaded(page, false);
        }
    };

    private final Consumer<? super Throwable> onPageError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            onError(throwable);
        }
    };

    protected boolean moreAvailable = true;
    protected boolean loading;
    public PAGE lastPage;
    public boolean refreshing;
    Future pendingTask;
    private boolean requesting;
    private Disposable subscription;
    private Observable<PAGE> pageObservable;

    /**
     * Return the observable of the next page. It can be null.
     */
    protected abstract Observable<PAGE> createObservable();

    /**
     * Append data from page to the items List.
     */
    protected abstract void appendItems(PAGE page, List<MODEL> items);

    /**
     * Check if more data is available after this page.
     */
    protected abstract boolean checkHasMore(PAGE page);

    protected PageList() {
    }

    @Override
    public final void requestPage() {
        // Ignored while a request is open, or when no more pages exist unless a refresh is under
        // way.
        if (requesting || !moreAvailable && !refreshing) {
            return;
        }
        pageObservable = createObservable();
        // A null observable ends paging: moreAvailable becomes false and requesting stays false,
        // so nothing is left open.
        if (pageObservable == null) {
            moreAvailable = false;
            return;
        }
        requesting = true;
        // The background load via loadData() only runs for a first page or a refresh; later pages
        // always subscribe directly.
        if (needsRefresh() && shouldLoadAsync()) {
            loading = true;
            notifyLoading(needsRefresh(), true);
            pendingTask = executor.submit(new PageLoadTask(this));
        } else {
            loading = false;
            subscribeToPage();
        }
    }

    @Override
    public final void refresh() {
        // Setting refreshing first bypasses the moreAvailable check; it stays true until a page or
        // an error closes the request.
        refreshing = true;
        requestPage();
    }

    /**
     * Override this method to load refresh data asynchronously
     *
     * @return true to perform the initial loading in background.
     */
    public boolean shouldLoadAsync() {
        return false;
    }

    /**
     * Override this method to load initial data asynchronously
     */
    public PAGE loadData() {
        return null;
    }

    @Override
    public final void addListener(PageListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(PageListener listener) {
        listeners.remove(listener);
        // Disposes only once the last listener is gone; the subscription field is kept, and
        // reset() clears it.
        if (listeners.isEmpty() && pageObservable != null && subscription != null) {
            pageObservable.unsubscribeOn(RetrofitSchedulers.NETWORKING);
            subscription.dispose();
        }
    }

    @Override
    public final boolean hasMore() {
        return moreAvailable;
    }

    /**
     * Return true if the next load starts from the first page.
     */
    public final boolean needsRefresh() {
        // A null lastPage means no page has been loaded yet, so the next load is treated as a
        // refresh.
        return lastPage == null || refreshing;
    }

    /**
     * Return true if you prefer to load data again after asynchronous data loading.
     */
    public boolean shouldRefetch() {
        return false;
    }

    private void subscribeToPage() {
        notifyLoading(needsRefresh(), false);
        if (pageObservable != null) {
            subscription = pageObservable.subscribe(onPageNext, onPageError);
        } else {
            onPageLoaded(null, false);
        }
    }

    /**
     * async is true only for results from loadData(). A null or refetched async result starts the
     * network subscription and keeps the request open.
     */
    void onPageLoaded(PAGE page, boolean async) {
        boolean fireCallback = true;
        if (async) {
            if (shouldRefetch() || page == null) {
                subscribeToPage();
                fireCallback = false;
            }
        }
        // Read before lastPage is set, so the first page loaded still reports refresh as true.
        boolean refresh = needsRefresh();
        // A null page leaves items, moreAvailable and listeners untouched; on the direct path the
        // flags are still cleared below.
        if (page != null) {
            moreAvailable = checkHasMore(page);
            appendItems(page, items);
            lastPage = page;
            for (PageListener listener : listeners) {
                listener.onFinishLoading(refresh, async);
            }
        }
        // Clearing requesting here is what lets the next requestPage() go ahead.
        if (fireCallback) {
            requesting = false;
            refreshing = false;
            pageObservable = null;
        }
    }

    private void notifyLoading(boolean refresh, boolean first) {
        for (PageListener listener : listeners) {
            listener.onStartLoading(refresh, first);
        }
    }

    @Override
    public final void clearItems() {
        items.clear();
    }

    @Override
    public final boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public final List<MODEL> getItems() {
        return items;
    }

    @Override
    public final void addItem(MODEL model) {
        items.add(model);
    }

    @Override
    public final void insertItem(int index, MODEL model) {
        items.add(index, model);
    }

    @Override
    public final void setItem(int    index, MODEL model) {
        items.set(index, model);
    }

    @Override
    public final boolean removeItem(MODEL model) {
        return items.remove(model);
    }

    /**
     * Sometimes you need to manually trigger onError callback.
     */
    public final void onError(Throwable exception) {
        // Read before refreshing is cleared so listeners learn whether the failed load was a
        // refresh; moreAvailable is kept so a retry can proceed.
        boolean refresh = needsRefresh();
        requesting = false;
        refreshing = false;
        pageObservable = null;
        for (PageListener listener : listeners) {
            listener.onError(refresh, exception);
        }
    }

    /**
     * Cancels any pending loading and resets the request state.
     */
    @Override
    public final void reset() {
        // Only an open request is closed here; listeners then get onError with a null
        // throwable.
        if (requesting) {
            onError(null);
        }
        if (pendingTask != null) {
            // Interrupts loadData() if it is running; the task still posts a delivery, which the
            // handler clear below drops if it has already been queued.
            pendingTask.cancel(true);
            pendingTask = null;
        }
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        requesting = false;
        refreshing = false;
        pageObservable = null;
    }

}
