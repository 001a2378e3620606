/*
 * Injects values from a caller context into a DetailNetworkPresenter: the attach-listener set and
 * the play-event subject are looked up by string key, and the FeedInfo by class. The constructor
 * records those two keys and that one class in its sets.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Injector;
import com.smile.inject.core.field.Accessors;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

/**
 * Fills the fields of a {@link DetailNetworkPresenter} from the objects of its caller context.
 */
public final class DetailNetworkPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object caller) {
        // A null lookup skips the assignment, so the target keeps its field's earlier value; the
        // casts throw if a stored value has another type.
        Object listeners = Accessors.fetchByKey(caller, "DETAIL_ATTACH_LISTENERS");
        if (listeners != null) {
            ((DetailNetworkPresenter) target).listeners = (Set) listeners;
        }
        Object temp = Accessors.fetchByClass(caller, FeedInfo.class);
        if (temp != null) {
            ((DetailNetworkPresenter) target).feedInfo = (FeedInfo) temp;
        }
        Object playEvent = Accessors.fetchByKey(caller, "DETAIL_PLAY_EVENT");
        if (playEvent != null) {
            ((DetailNetworkPresenter) target).playEventSubject = (PublishSubject) playEvent;
        }
    }

    public DetailNetworkPresenterBinder() {
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.classes.add(FeedInfo.class);
        this.keys.add("DETAIL_PLAY_EVENT");
    }
}
