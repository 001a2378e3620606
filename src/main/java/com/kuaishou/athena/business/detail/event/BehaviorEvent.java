/*
 * Lists detail-screen behavior events; each constant carries a mutable tag and extra object set
 * through chaining setters.
 */
package com.kuaishou.athena.business.detail.event;

public enum BehaviorEvent {
  SWITCH_MODE_NORMAL,
  SWITCH_MODE_STUDY,
  SWITCH_MODE_TUTORIAL,
  CLICK_AVATAR,
  DOUBLE_CLICK_LIKE,
  LONG_CLICK_DISLIKE,
  CHANG_FEED_PLAY,
  CONFIGURATION_CHANGED;

  /**
   * Enum constants are single shared instances, so setting a tag or extra replaces it for every
   * holder of that constant.
   */
  private Object mTag;
  private Object mExtra;

  public final BehaviorEvent setTag(Object tag) {
    mTag = tag;
    return this;
  }

  public final BehaviorEvent setExtra(Object extra) {
    mExtra = extra;
    return this;
  }

  public final Object getTag(){
    return mTag;
  }

  public final Object getExtra(){
    return mExtra;
  }
}
