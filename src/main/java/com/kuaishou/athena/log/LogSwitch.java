/*
 * Holds a single mutable enabled flag, which is false until set.
 */
package com.kuaishou.athena.log;

/**
 * 上报开关
 */
public final class LogSwitch {

  public boolean enabled;

}
