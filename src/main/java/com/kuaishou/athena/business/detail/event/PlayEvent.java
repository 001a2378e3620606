/*
 * Lists playback events, each carrying one mutable tag set through a chaining setter; each
 * constant is shared, so setting the tag overwrites it for all users.
 */
package com.kuaishou.athena.business.detail.event;

public enum PlayEvent {
  NETWORK_MOBILE_PLAY,
  NETWORK_MOBILE_PAUSE,
  MANUAL_PAUSE_CHANGED,
  PLAY_SPEED_CHANGED,
  PLAY_MIRROR_CHANGED,
  PLAY_LOOP_CHANGED;

  private Object mTag;

  public final PlayEvent setTag(Object tag) {
    mTag = tag;
    return this;
  }

  public final Object getTag(){
    return mTag;
  }
}
