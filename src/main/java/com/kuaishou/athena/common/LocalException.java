package com.kuaishou.athena.common;

/**
 * An error raised on the device rather than by the server: the user cancelled, or a local step
 * failed. ErrorToaster shows no toast for it.
 */
public class LocalException extends Exception {
  public enum Type { CANCEL, FAIL }

  public LocalException(Type type) {
    super(type.name());
  }
}
