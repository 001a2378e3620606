/*
 * Holds the signed-in user's mate list and pushes it to subscribers. refreshMates fetches
 * companions, combines them with the chat conversation list and feeds the result to dispatchMates.
 * dispatchMates emits to every live subscriber, posts the list on the event bus, and queues newly
 * matched mates in the shared MateNotificationManager for the notify dialog. Account-change events
 * on the bus trigger a refresh on login or clear the list on logout, and the chat state listener
 * is attached only while logged in. One instance lives in MateManagerHolder.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.chattask.ConversationRepository;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.model.wrapper.MateListWrapper;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.StateListener;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MateManager {
  /**
   * One listener object for the manager's lifetime; it is removed and added again on each login
   * and removed on logout.
   */
  private StateListener imListener = new MateImListener(this);
  /**
   * Last known mate list; handed to each new subscriber, copied by getMates and cleared on logout.
   */
  List<MateInfo> mates = new ArrayList<>(4);
  public MateManager.MateListObservable mateObservable = new MateListObservable();

  /**
   * Observable over the mate list: each subscriber is wrapped in a MateListObserver kept in
   * observers, and dispatchMates fans out to that list.
   */
  public final class MateListObservable extends Observable<List<MateInfo>> {
    List<Observer<List<MateInfo>>> observers = new ArrayList<>();

    @Override protected final void subscribeActual(final Observer<? super List<MateInfo>> observer) {
      // The wrapper adds itself to observers. Disposing nulls its downstream and removes it
      // from observers, so later emissions skip it.
      observer.onSubscribe(new MateListObserver(observer, observers));
      // A new subscriber first gets the current list, possibly empty; the network refresh started
      // next delivers its result later through dispatchMates.
      observer.onNext(mates);
      refreshMates();
    }

    final void dispatchMates(final List<MateInfo> mates) {
      // Iterates a copy so that a subscriber that disposes during onNext, and so removes itself
      // from observers, does not disturb the loop.
      for (final Observer<List<MateInfo>> observer : new ArrayList<>(observers)) {
        observer.onNext(mates);
      }
      // The same list is also posted on the event bus, wrapped in a MateListHolder.
      EventBus.getDefault().post(new MateListWrapper.MateListHolder(mates));
      final MateNotificationManager notifier = MateManager.this.notifier;
      // The pending queue is rebuilt from scratch on each dispatch.
      notifier.pendingMates.clear();
      // Stored time of the newest mate seen so far; zero means no earlier list, and then time
      // alone queues nothing, so only ids in pendingCpIds are queued.
      long mLastMateUpdateTime = AppPreferences.getLastMateListUpdateTime();
      long maxMateTime = 0;
      // Mates matched by the other side since the last check are queued for the notify dialog
      for (final MateInfo mate : mates) {
        // Mates with initiator 1 are never queued and, because continue skips the update below, do
        // not count toward maxMateTime.
        if (mate.initiator == 1) {
          notifier.pendingMates.remove(mate.cpId);
          continue;
        } else if (notifier.pendingCpIds.contains(mate.cpId)) {
          notifier.pendingMates.add(mate);
        } else if (mLastMateUpdateTime != 0 && mate.mateTime > mLastMateUpdateTime &&
            !notifier.notifiedCpIds.contains(mate.cpId)) {
          notifier.pendingMates.add(mate);
        }
        maxMateTime = mate.mateTime > maxMateTime ? mate.mateTime : maxMateTime;
      }
      // The stored time only moves forward: stored 1000 and newest 1500 gives 1500, while an older
      // list leaves 1000.
      AppPreferences.setLastMateListUpdateTime(Math.max(mLastMateUpdateTime, maxMateTime));
      // Shows the dialog now if an activity is alive; otherwise the queue waits for the next
      // resume.
      notifier.flushPendingMates();
    }
  }

  /**
   * Wraps one downstream observer; it is both the Disposable handed to that observer and the entry
   * that dispatchMates calls.
   */
  private final class MateListObserver implements Disposable, Observer {
    Observer<? super List<MateInfo>> downstream;
    List<Observer<List<MateInfo>>> observers;

    @Override public final void dispose() {
      this.downstream = null;
      this.observers.remove(this);
    }

    /**
     * Disposed state is read from downstream alone; there is no separate flag.
     */
    @Override public final boolean isDisposed() {
      return this.downstream == null;
    }

    MateListObserver(final Observer<? super List<MateInfo>> downstream,
        final List<Observer<List<MateInfo>>> observers) {
      this.downstream = downstream;
      this.observers = observers;
      // Registering in the constructor means building a wrapper is enough for it to receive
      // dispatches.
      observers.add(this);
    }

    @Override public final void onSubscribe(final Disposable d) {
      this.downstream.onSubscribe(d);
    }

    @Override public final void onError(final Throwable e) {
      if (this.downstream != null) {
        this.downstream.onError(e);
      }
    }

    @Override public final void onNext(Object o) {
      final List<MateInfo> list = (List<MateInfo>) o;
      if (this.downstream != null) {
        this.downstream.onNext(list);
      }
    }

    @Override public final void onComplete() {
      if (this.downstream != null) {
        this.downstream.onComplete();
      }
    }
  }

  public MateNotificationManager notifier = new MateNotificationManager();

  /**
   * Built once by MateManagerHolder; registers on the event bus for onAccountChange and attaches
   * the chat listener only if a user is already signed in.
   */
  MateManager() {
    EventBus.getDefault().register(this);
    if (KwaiApp.currentUser.isLogin()) {
      ImManager.getInstance().addStateListener(imListener);
    }
  }

  /**
   * Holder whose static initializer builds the single instance when the class is first used.
   */
  public static final class MateManagerHolder {
    public static MateManager INSTANCE;
    static {
      INSTANCE = new MateManager();
    }
  }

  /**
   * Runs on the main thread for each EmptyMarker posted on the bus.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onAccountChange(final EmptyMarker MateListWrapperislogin) {
    // Signs the chat link in for the new account, or out after a logout.
    com.kuaishou.athena.business.im.ImManager.getInstance().connect();
    if (KwaiApp.currentUser.isLogin()) {
      // On login the list is reloaded, and the chat listener is removed then added so it is
      // attached for the new account whether or not it was already registered.
      refreshMates();
      final ImManager instance = ImManager.getInstance();
      instance.removeStateListener(imListener);
      ImManager.getInstance()
          .addStateListener(imListener);
    } else {
      ImManager.getInstance()
          .removeStateListener(imListener);
      // On logout the cached list is emptied and that empty list dispatched, so subscribers and
      // the bus see no mates; an open guide popup is also closed.
      mates.clear();
      mateObservable.dispatchMates(mates);
      if (MateGuideHelper.guideWindow != null) {
        MateGuideHelper.guideWindow.dismiss();
      }
    }
  }

  Disposable disposable;

  /**
   * Does nothing when signed out. Any request still running is disposed first, so only the newest
   * refresh reaches dispatchMates.
   */
  public final void refreshMates() {
    if (KwaiApp.currentUser.isLogin()) {
      DisposableUtils.disposeQuietly(disposable);
      // Chain: unwrap the API result, take its companions, pass them to MateStatusUpdater, zip
      // with the conversation list through MateSortCombiner, run the cache consumers, then deliver
      // the list to dispatchMates; errors are shown through ErrorToaster.
      disposable = KwaiApp.getApiService().getAllCompanions()
          .map(new ResultUnwrapper<>())
          .map(CompanionsExtractor.NOOP)
          .doOnNext(MateStatusUpdater.instance)
          .zipWith(ConversationRepository.loadConversationList(),
              MateSortCombiner.instance)
          .doOnNext(new MateCacheResetConsumer(this))
          .doOnError(new MateCacheReleaseConsumer(this))
          .doFinally(new MateCacheResetAction(this))
          .doOnNext(new MateListRefresher(this))
          .subscribe(list -> mateObservable.dispatchMates((List<MateInfo>) list),
              e -> ErrorToaster.handle((Throwable) e));
    }
  }

  /**
   * Returns a new list, so changing it leaves the cache alone; the MateInfo objects themselves are
   * shared.
   */
  public final List<MateInfo> getMates() {
    return new ArrayList<>(mates);
  }

  /**
   * Linear scan by cp id; a null or empty id, or no match, gives null, and null entries are
   * skipped.
   */
  public final MateInfo findMate(String cpId) {
    if (StringUtils.isEmpty(cpId) || mates == null) {
      return null;
    }
    for (int i = 0; i < mates.size(); ++i) {
      final MateInfo mateInfo = mates.get(i);
      if (mateInfo != null && StringUtils.equals(cpId, mateInfo.cpId)) {
        return mateInfo;
      }
    }
    return null;
  }
}
