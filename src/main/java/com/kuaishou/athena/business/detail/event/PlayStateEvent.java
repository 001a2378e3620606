package com.kuaishou.athena.business.detail.event;

/**
 * Player state changes that the detail presenters post for play statistics.
 */
public enum PlayStateEvent {
  PLAY,
  PAUSE,
  BUFFERING_START,
  BUFFERING_END,
  VALID_FIRST_FRAME
}
