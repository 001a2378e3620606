/*
 * Keeps one process-wide map of in-flight request subscriptions keyed by string. Consumers such as
 * RequestCleanupConsumer and TutorialUnlockConsumer remove their key when they finish, and an
 * EmptyMarker event on EventBus disposes all remaining subscriptions.
 */
package com.kuaishou.athena.business.skill;

import java.util.HashMap;

import com.kuaishou.athena.model.wrapper.EmptyMarker;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SkillRequestManager {
    private static SkillRequestManager instance;
    public HashMap<String, Disposable> disposables = new HashMap<>();

    /**
     * Runs only inside getInstance, so the single instance subscribes to the default EventBus from
     * its first use. The isRegistered check avoids EventBus's error on a second registration of
     * the same object.
     */
    private SkillRequestManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static synchronized SkillRequestManager getInstance() {
        SkillRequestManager skillRequestManager;
        synchronized (SkillRequestManager.class) {
            if (instance == null) {
                instance = new SkillRequestManager();
            }
            skillRequestManager = instance;
        }
        return skillRequestManager;
    }

    // Cancels every pending request and forgets them.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(EmptyMarker emptyMarker) {
        if (this.disposables != null) {
            for (String str : this.disposables.keySet()) {
                if (this.disposables.get(str) != null && !this.disposables.get(str).isDisposed()) {
                    this.disposables.get(str).dispose();
                }
            }
            // Clearing after the loop, rather than removing inside it, keeps the key set unchanged
            // while it is being iterated.
            this.disposables.clear();
        }
    }
}
