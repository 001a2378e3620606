package com.kuaishou.athena.model.wrapper;

/**
 * Posted on the event bus once the signed-in user's token has been refreshed and saved.
 */
public final class TokenRefreshEvent {}
