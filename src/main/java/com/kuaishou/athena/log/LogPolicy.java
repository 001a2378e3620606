package com.kuaishou.athena.log;

/**
 * How logs are kept and sent: Save says whether a new log is stored, held back as delayed, or
 * dropped; Upload whether a tick sends every stored log (delayed ones too) or none.
 */
public final class LogPolicy {
  public static final LogPolicy DEFAULT = new LogPolicy(Upload.ALL, Save.NORMAL);

  public enum Upload { ALL, NONE }

  public enum Save { NORMAL, DELAY, DROP }

  private final Upload uploadPolicy;
  private final Save savePolicy;

  LogPolicy(Upload uploadPolicy, Save savePolicy) {
    this.uploadPolicy = uploadPolicy;
    this.savePolicy = savePolicy;
  }

  public Upload getUploadPolicy() {
    return uploadPolicy;
  }

  public Save getSavePolicy() {
    return savePolicy;
  }
}
