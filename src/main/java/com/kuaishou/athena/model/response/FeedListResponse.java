/*
 * Gson target for a paged feed reply: getItems hands back the feedInfos list as read, possibly
 * null when the key is absent, and hasMore uses nextCursor to decide whether another page exists.
 */
package com.kuaishou.athena.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;

import java.util.List;

public class FeedListResponse implements PageModel<FeedInfo> {

  @SerializedName("feedInfos")
  public List<FeedInfo> feedInfos;

  @SerializedName("nextCursor")
  public String nextCursor;

  @Override
  public List<FeedInfo> getItems() {
    return feedInfos;
  }

  @Override
  public boolean hasMore() {
    // An empty, null or "-1" cursor ends paging; for example "20" gives true and "-1" gives false.
    return !TextUtils.isEmpty(nextCursor) && !nextCursor.equals("-1");
  }
}
