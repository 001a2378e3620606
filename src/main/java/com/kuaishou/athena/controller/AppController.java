package com.kuaishou.athena.controller;

import com.kuaishou.athena.KwaiApp;

/**
 * Receives the application's start, launch and crash events (KwaiApp.eventDispatcher).
 */
public interface AppController {
    /** From KwaiApp.attachBaseContext, before the initializers. */
    void attachContext();

    /** From KwaiApp.onCreate, after the initializers. */
    void init(KwaiApp app);

    /** Each time the launcher screen is created. */
    void onLaunch();

    /** Whether the launcher screen waits the full splash delay rather than the short one. */
    boolean useFullSplashDelay();

    /** From the uncaught-exception handler, before the crash goes on. */
    void onCrash();
}
