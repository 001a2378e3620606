package com.kuaishou.athena.utils.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An observable value: a subscriber gets the latest emitted value at once, then every later one.
 */
public class ValueSubject<T> extends Observable<T> {
    private final Subject<T> subject;

    public ValueSubject(T value) {
        this(BehaviorSubject.createDefault(value));
    }

    ValueSubject(Subject<T> subject) {
        this.subject = subject;
    }

    public final void emit(T value) {
        subject.onNext(value);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    /**
     * Text events: subscribers get only what is emitted after they subscribe.
     */
    public static class EventSubject extends ValueSubject<CharSequence> {
        public EventSubject() {
            super(PublishSubject.<CharSequence>create());
        }
    }
}
