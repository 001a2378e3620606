/*
 * Splash screen. On create it reports the launch and starts a repeat timer with a delay of 1.0 or
 * 0.2, as the event dispatcher decides. On the first tick it stops the timer and takes one of
 * three paths: a user who has matched before goes straight on; a logged-in user first fetches and
 * handles the match stage; anyone else opens matching, is marked as matched and is asked for phone
 * and location permissions. Results go to SplashNextConsumer and errors go to SplashErrorConsumer,
 * and together they decide whether MainActivity starts.
 */
package com.kuaishou.athena;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.mate.AlwaysTrueFunction;
import com.kuaishou.athena.business.mate.MateMatchLauncher;
import com.kuaishou.athena.business.mate.MateStageHandler;
import com.kuaishou.athena.utils.PermissionRequester;
import com.kuaishou.athena.utils.RepeatTimer;

import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

public class SplashActivity extends BaseActivity implements RepeatTimer.TickListener {
    private boolean canGoBack;
    private float fullDelay;
    private float shortDelay;
    private RepeatTimer splashTimer;

    public SplashActivity() {
        this.splashTimer = null;
        this.fullDelay = 1.0f;
        this.shortDelay = 0.2f;
        this.canGoBack = false;
    }

    @Override // com.kuaishou.athena.base.BaseActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KwaiApp.getEventDispatcher().onLaunch();
        // A launcher start on an activity that is not the task root means the app is already open
        // in this task, so the splash finishes at once instead of running its flow again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !TextUtils.isEmpty(action) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        this.splashTimer = new RepeatTimer(this);
        // This is set only after the early-finish check, so back presses are ignored until the
        // timer has started.
        this.canGoBack = true;
        if (KwaiApp.getEventDispatcher().useFullSplashDelay()) {
            this.splashTimer.start(this.fullDelay);
        } else {
            this.splashTimer.start(this.shortDelay);
        }
    }

    @Override // com.kuaishou.athena.utils.RepeatTimer.TickListener
    public final void onTick() {
        if (this.splashTimer != null) {
            // The timer is stopped on the first tick so the flow below runs once per splash.
            this.splashTimer.stop();
        }
        Observable step;
        if (AppPreferences.isEverMatched()) {
            // A false value makes SplashNextConsumer start MainActivity.
            step = Observable.just(false);
        } else if (KwaiApp.currentUser.isLogin()) {
            // The Boolean left after the final map decides in SplashNextConsumer whether
            // MainActivity starts; a failed request goes to SplashErrorConsumer instead.
            step = KwaiApp.getApiService().matchStage().map(new ResultUnwrapper<>()).doOnNext(new MateStageHandler(this)).map(AlwaysTrueFunction.instance);
        } else {
            MateMatchLauncher.openMatching(this);
            // Marking the user as matched here sends every later launch down the first branch.
            AppPreferences.markEverMatched();
            PermissionRequester.requestPhoneAndLocationPermission(this, EmptyRunnable.EMPTY_RUNNABLE);
            step = Observable.just(true);
        }
        step.subscribe(new SplashNextConsumer(this), new SplashErrorConsumer(this));
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        if (this.splashTimer != null) {
            this.splashTimer.stop();
            this.splashTimer = null;
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        if (this.canGoBack) {
            super.onBackPressed();
        }
    }

    @Override // com.kuaishou.athena.base.BaseActivity
    protected final String getPageName() {
        return "SPLASH";
    }

    @Override // com.kuaishou.athena.base.BaseActivity
    protected final void returnToHome() {
    }
}
