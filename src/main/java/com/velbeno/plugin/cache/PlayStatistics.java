/*
 * Plain holder for one cache session's numbers, durations and addresses, filled field by field by
 * MultiCacheSessionListener and printed by toString.
 */
package com.velbeno.plugin.cache;

public class PlayStatistics {
    /**
     * Taken from the class's simple name and used as the prefix of toString.
     */
    private static final String TAG = PlayStatistics.class.getSimpleName();

    /**
     * Package-private fields written directly by the listener in this package; they start at zero,
     * false or an empty string.
     */
    long sessionErrorCode;
    long sessionStartPosition;
    long downloadStopCode;
    private long downloadErrorCode;
    long downloadedBytes;
    long downloadStartPosition;
    long totalBytes;
    long networkDuration;
    long totalDuration;
    long connectDuration;
    boolean hasOpened;

    String url = "";
    String host = "";
    String ip = "";
    private String downloadStopReason = "";
    String cacheStatisticsInfo = "";

    public static void reset() {
    }

    @Override
    public String toString() {
        // Prints each field as mName:value, comma-separated, inside the tag and braces, e.g.
        // PlayStatistics:{mSessionErrorCode:0, mSessionStartPosition:0, ...}.
        StringBuilder sb = new StringBuilder(TAG + ":{");
        sb.append("mSessionErrorCode:").append(sessionErrorCode)
          .append(", mSessionStartPosition:").append(sessionStartPosition)
          .append(", mDownloadStopCode:").append(downloadStopCode)
          .append(", mDownloadErrorCode:").append(downloadErrorCode)
          .append(", mDownloadedBytes:").append(downloadedBytes)
          .append(", mDownloadStartPosition:").append(downloadStartPosition)
          .append(", mTotalBytes:").append(totalBytes)
          .append(", mNetworkDuration:").append(networkDuration)
          .append(", mTotalDuration:").append(totalDuration)
          .append(", mConnectDuration:").append(connectDuration)
          .append(", mHasOpened:").append(hasOpened)
          .append(", mUrl:").append(url)
          .append(", mHost:").append(host)
          .append(", mIP:").append(ip)
          .append(", mDownloadStopReason:").append(downloadStopReason)
          .append(", mCacheStatisticsInfo:").append(cacheStatisticsInfo)
          .append("}");
        return sb.toString();
    }
}
