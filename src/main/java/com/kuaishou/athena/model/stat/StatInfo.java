/*
 * Stat record built from a feed: fromFeed copies the item id and llsid.
 */
package com.kuaishou.athena.model.stat;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;

public final class StatInfo {
  @SerializedName("llsid")
  public String llsId;
  @SerializedName("itemId")
  public String itemId;
  @SerializedName("pageType")
  public String pageType;

  public static StatInfo fromFeed(FeedInfo feedInfo) {
    StatInfo statInfo = new StatInfo();
    // A null feed yields a StatInfo with all fields null; pageType is never set here and is left
    // for the caller.
    if (feedInfo != null) {
      statInfo.itemId = feedInfo.mItemId;
      statInfo.llsId = feedInfo.mLlsid;
    }
    return statInfo;
  }
}
