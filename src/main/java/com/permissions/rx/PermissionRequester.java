/*
 * Wraps runtime permission requests in RxJava. A retained headless fragment, found by tag or added
 * once, issues the system request and keeps a map from each unanswered permission to an
 * AsyncSubject, and all requesters on one activity share that map. Each trigger item runs
 * request(), which answers granted permissions at once, asks only for those not already pending,
 * and concatenates the answers in the order given.
 */
package com.permissions.rx;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks Android for runtime permissions through a headless fragment of the activity and hands the
 * answers on as Observables. Compose one of the transformers onto Observable.just(TRIGGER).
 */
public class PermissionRequester {
    /**
     * Its identity is ignored: flatMap makes each emitted item, whatever it is, start one request.
     */
    public static final Object TRIGGER = new Object();
    private static final String TAG = "PermissionRequester";
    private final RequestFragment fragment;
    private final FragmentManager manager;

    /** Fragments make one inside their onCreateView, while a transaction runs: the add is queued. */
    public PermissionRequester(FragmentActivity activity) {
        manager = activity.getSupportFragmentManager();
        RequestFragment found = (RequestFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RequestFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
        }
        fragment = found;
    }

    /** True only when every one of the permissions is granted. */
    public ObservableTransformer<Object, Boolean> ensure(String... permissions) {
        return trigger -> trigger.flatMap(o -> request(permissions).all(result -> result.granted).toObservable());
    }

    /** One result per permission, in the order given. */
    public ObservableTransformer<Object, PermissionResult> ensureEach(String... permissions) {
        return trigger -> trigger.flatMap(o -> request(permissions));
    }

    private Observable<PermissionResult> request(String[] permissions) {
        // The add from the constructor may still be queued; running it now attaches the fragment,
        // so getActivity and requestPermissions have an activity.
        if (!fragment.isAdded()) {
            manager.executePendingTransactions();
        }
        List<Observable<PermissionResult>> results = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new PermissionResult(permission)));
                continue;
            }
            // A permission already awaiting an answer reuses that subject, so two overlapping
            // calls trigger one system prompt and both receive its result.
            AsyncSubject<PermissionResult> answer = fragment.pending.get(permission);
            if (answer == null) {
                answer = AsyncSubject.create();
                fragment.pending.put(permission, answer);
                ask.add(permission);
            }
            results.add(answer);
        }
        if (!ask.isEmpty()) {
            // The code 42 plays no part on return: answers are matched by permission name.
            fragment.requestPermissions(ask.toArray(new String[0]), 42);
        }
        // AsyncSubject replays its one value to late subscribers, so concat still sees answers
        // that arrived before it subscribed to them.
        return Observable.concat(results);
    }

    /** Receives the system's answers. */
    public static class RequestFragment extends Fragment {
        final Map<String, AsyncSubject<PermissionResult>> pending = new HashMap<>();

        public RequestFragment() {
            // Keeps the fragment and its pending map through configuration changes, so answers
            // arriving afterwards still reach their subjects.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                // Removing the entry means a later request for the same permission asks the system
                // again instead of reusing this answer.
                AsyncSubject<PermissionResult> answer = pending.remove(permissions[i]);
                if (answer != null) {
                    answer.onNext(new PermissionResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                    answer.onComplete();
                }
            }
        }
    }
}
