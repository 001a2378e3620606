package com.kuaishou.athena.controller;

import com.kuaishou.athena.KwaiApp;

/**
 * The full splash delay is shown on the first launch of the process only; a later launch (the
 * app brought back from the launcher) gets the short one.
 */
public class DefaultAppController implements AppController {
    private int launchCount;

    @Override
    public void attachContext() {
    }

    @Override
    public void init(KwaiApp app) {
    }

    @Override
    public void onLaunch() {
        launchCount++;
    }

    @Override
    public boolean useFullSplashDelay() {
        return launchCount <= 1;
    }

    @Override
    public void onCrash() {
    }
}
