package com.kuaishou.athena.model.wrapper;

/**
 * Asks for every notification of the app to be removed.
 */
public final class ClearNotificationEvent {}
