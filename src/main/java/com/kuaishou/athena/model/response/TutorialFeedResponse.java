/*
 * Paged reply whose items are nested: the feeds live inside the single tutorialInfo, so getItems
 * reaches through it, while nextCursor alone decides hasMore.
 */
package com.kuaishou.athena.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;

import java.util.List;

public final class TutorialFeedResponse implements PageModel<FeedInfo> {

  @SerializedName("nextCursor")
  public String nextCursor;

  /**
   * Gson fills this from either "tutorialInfo" or the alternate key "tutorial".
   */
  @SerializedName(value = "tutorialInfo", alternate = "tutorial")
  public TutorialInfo tutorialInfo;

  @Override
  public List<FeedInfo> getItems() {
    // Null when the reply carried no tutorial, so callers must handle a null item list.
    return tutorialInfo != null ? tutorialInfo.feedInfos : null;
  }

  @Override
  public boolean hasMore() {
    return !TextUtils.isEmpty(nextCursor) && !nextCursor.equals("-1");
  }
}
