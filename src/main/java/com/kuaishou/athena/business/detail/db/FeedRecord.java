package com.kuaishou.athena.business.detail.db;

/**
 * Entity of table "FEED_RECORD": the play position last saved for a feed (see FeedRecordDao).
 */
public class FeedRecord {
    private String feedId;
    private Long playProgress;

    public FeedRecord(String feedId, Long playProgress) {
        this.feedId = feedId;
        this.playProgress = playProgress;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Long getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(Long playProgress) {
        this.playProgress = playProgress;
    }
}
