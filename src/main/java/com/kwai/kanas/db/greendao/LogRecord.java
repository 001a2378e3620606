/*
 * Plain holder for one stored log row: its id, the encoded event bytes, when its upload first
 * failed and how often it has failed.
 */
package com.kwai.kanas.db.greendao;

/**
 * One stored event (LOG_RECORD row): the event's bytes and its upload failures.
 */
public class LogRecord {
    private Long id;
    private byte[] content;
    private Long firstUploadFailedTime;
    private Integer uploadFailedCount;

    public LogRecord() {
    }

    /**
     * Sets all four columns at once; any of them may be null, since all are boxed or array types.
     */
    public LogRecord(Long id, byte[] content, Long firstUploadFailedTime, Integer uploadFailedCount) {
        this.id = id;
        this.content = content;
        this.firstUploadFailedTime = firstUploadFailedTime;
        this.uploadFailedCount = uploadFailedCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the array itself, so a caller changing it changes the record.
     */
    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public Long getFirstUploadFailedTime() {
        return firstUploadFailedTime;
    }

    public void setFirstUploadFailedTime(Long firstUploadFailedTime) {
        this.firstUploadFailedTime = firstUploadFailedTime;
    }

    public Integer getUploadFailedCount() {
        return uploadFailedCount;
    }

    public void setUploadFailedCount(Integer uploadFailedCount) {
        this.uploadFailedCount = uploadFailedCount;
    }
}
