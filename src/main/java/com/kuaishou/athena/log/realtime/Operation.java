package com.kuaishou.athena.log.realtime;

/**
 * One study action log waiting to go out (OPERATION row): its JSON, and whether it is held back
 * as delayed.
 */
public class Operation {
  Long id;
  String content;
  Boolean is_delayed_log;

  public Operation(Long id, String content, Boolean is_delayed_log) {
    this.id = id;
    this.content = content;
    this.is_delayed_log = is_delayed_log;
  }

  public Long getId() {
    return id;
  }

  public String getContent() {
    return content;
  }

  public Boolean getIs_delayed_log() {
    return is_delayed_log;
  }
}
