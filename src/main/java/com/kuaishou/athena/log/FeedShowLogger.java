/*
 * Collects one entry per shown feed item and sends them together as a single SHOW_PHOTO event
 * through KanasLog. recordShow fills a map keyed by item id. flush turns the map into a JSON
 * array, queues the event and empties the map, so each flush reports only the items recorded since
 * the previous one.
 */
package com.kuaishou.athena.log;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;

import java.util.HashMap;

import org.json.JSONArray;

import timber.log.Timber;

/**
 * feed加载量的打点上报
 */
public final class FeedShowLogger {

  /**
   * feed曝光item
   */
  public static final class FeedShowItem {
    @SerializedName("photo_id")
    public String photoId;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("locked")
    public boolean locked;
    @SerializedName("index")
    public int index;
  }

  private HashMap<String, FeedShowItem> feedItems = new HashMap<>();

  /**
   * @param feedInfo 展示的视频
   * @param pos      feed流中的位置
   */
  public final void recordShow(FeedInfo feedInfo, int pos) {
    if (feedInfo == null) {
      return;
    }
    String key = feedInfo.mItemId;
    // The first record for an id wins: showing item "x" at position 3 and then at 7 keeps index 3
    // until the next flush.
    if (feedItems.containsKey(key)) {
      return;
    }
    FeedShowItem item = new FeedShowItem();
    item.photoId = feedInfo.mItemId;
    item.authorId = feedInfo.mAuthorInfo.userId;
    item.locked = feedInfo.mLocked;
    item.index = pos;

    feedItems.put(key, item);
  }

  /**
   * 上报数据
   */
  public final void flush() {
    if (!feedItems.isEmpty()) {
      JSONArray logArray = new JSONArray();
      for (FeedShowItem item : feedItems.values()) {
        // Each element is Gson output stored as a string, so the params hold an array of JSON
        // strings, in HashMap order, not nested objects.
        logArray.put(GsonProvider.skipAutoSyncGson.toJson(item));
      }

      LogEvent.Builder builder = new LogEvent.Builder();
      builder.setAction("SHOW_PHOTO");
      builder.setParams(logArray.toString());

      KanasLog.Holder.INSTANCE.addEvent(builder.build());
      feedItems.clear();

      Timber.tag("LOG_SDK_TAG");
      Timber.d(builder.getAction() + " -- " + logArray.toString());
    }
  }
}
