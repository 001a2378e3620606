/*
 * Supplies the IM conversation list as RxJava streams in two ways: a one-shot load that gives up
 * after ten seconds, and a shared observable that keeps its subscribers updated. While it has
 * subscribers, the shared observable is registered as an ImManager state listener. It reloads
 * sessions on every state change and every new subscription, and fans each result out to all
 * wrapped observers. ConversationObserver forwards events and also serves as the Disposable handed
 * to each subscriber. Disposing it unregisters that observer, and the last disposal also removes
 * the state listener.
 */
package com.kuaishou.athena.business.im.chattask;

import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.ResultCallback;
import com.kwai.imsdk.StateListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConversationRepository {
    /**
     * ambWith keeps whichever source signals first: the real load if it answers within 10 seconds,
     * otherwise an empty list emitted after the delay. A failed real load also arrives as an empty
     * list.
     */
    public static Observable<List<MessageHolder>> loadConversationList() {
        return Observable.create(ConversationListOnSubscribe.INSTANCE)
                .ambWith(Observable.<List<MessageHolder>>just(new ArrayList<MessageHolder>()).delay(10, TimeUnit.SECONDS));
    }

    public static final class SharedConversationObservable extends Observable<List<MessageHolder>> implements StateListener {
        List<Observer<? super List<MessageHolder>>> observers;
        AtomicInteger subscriberCount;
        /**
         * Holds the last successful result. Each load clears and refills it in place, and late
         * subscribers receive this same list object.
         */
        List<MessageHolder> items;

        public SharedConversationObservable() {
            observers = new CopyOnWriteArrayList<>();
            subscriberCount = new AtomicInteger(0);
            items = new ArrayList<>();
        }

        @Override
        protected void subscribeActual(Observer<? super List<MessageHolder>> observer) {
            boolean isFirstSubscriber = false;
            // getAndIncrement lets only the 0 to 1 transition register the state listener; dispose
            // undoes this on the 1 to 0 transition.
            if (subscriberCount.getAndIncrement() == 0) {
                isFirstSubscriber = true;
                ImManager.getInstance().addStateListener(this);
            }
            // The wrapper is passed to the subscriber as its Disposable, so disposing it takes the
            // wrapper out of observers.
            final ConversationObserver wrapperObserver = new ConversationObserver(observer, this);
            observers.add(wrapperObserver);
            observer.onSubscribe(wrapperObserver);
            // Later subscribers get the cached list at once, before the fresh load below answers;
            // the first subscriber waits for that load.
            if (!isFirstSubscriber) {
                observer.onNext(items);
            }
            requestConversations();
        }

        @Override
        public void onStateChanged() {
            requestConversations();
        }

        private void requestConversations() {
            ImManager.getInstance().loadSessions(new ResultCallback<List<MessageHolder>>() {
                @Override
                public void onResult(List<MessageHolder> result) {
                    items.clear();
                    items.addAll(result);
                    dispatchNext(result);
                }

                @Override
                public void onError(String error) {
                    // While any subscriber is counted, a failed load re-sends the cached items
                    // rather than an error. Only at a count of zero is an Exception carrying the
                    // SDK message dispatched.
                    if (subscriberCount.get() != 0) {
                        dispatchNext(items);
                    } else {
                        dispatchError(new Exception(error));
                    }
                }
            });
        }

        final void dispatchNext(List<MessageHolder> messageHolders) {
            for (Observer<? super List<MessageHolder>> observer : observers) {
                observer.onNext(messageHolders);
            }
        }

        final void dispatchError(Throwable throwable) {
            for (Observer<? super List<MessageHolder>> observer : observers) {
                observer.onError(throwable);
            }
        }
    }

    static final class ConversationObserver implements Disposable, Observer<List<MessageHolder>> {
        SharedConversationObservable source;
        Observer<? super List<MessageHolder>> downstream;

        ConversationObserver(Observer<? super List<MessageHolder>> downstream, SharedConversationObservable source) {
            this.downstream = downstream;
            this.source = source;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(List<MessageHolder> messageHolders) {
            downstream.onNext(messageHolders);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            source.observers.remove(ConversationObserver.this);
            // Reaching zero here is the last unsubscription, so the source stops listening for IM
            // state changes.
            if (source.subscriberCount.decrementAndGet() == 0) {
                ImManager.getInstance().removeStateListener(source);
            }
        }

        @Override
        public boolean isDisposed() {
            // Counts as disposed once it is no longer in the source's observer list.
            return source.observers.indexOf(ConversationObserver.this) == -1;
        }
    }
}
