/*
 * Gson target for the home feed: only feedInfos is paged through getItems, while the liked feeds,
 * tutorials and author arrive in the same reply as extra data the paging never reads.
 */
package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.velbeno.utility.StringUtils;

import java.util.List;

public final class HomeFeedResponse implements PageModel<FeedInfo> {

  @SerializedName("feedInfos")
  public List<FeedInfo> feedInfos;

  @SerializedName("nextCursor")
  public String nextCursor;

  @SerializedName("likeFeedInfos")
  public List<FeedInfo> likeFeedInfos;

  @SerializedName("tutorialInfos")
  public List<TutorialInfo> tutorialInfos;

  @SerializedName("authorInfo")
  public User authorInfo;

  @Override
  public boolean hasMore() {
    // Paging stops when StringUtils.isEmpty reports the cursor empty or when it equals "-1"; any
    // other cursor value means another page.
    return !StringUtils.isEmpty(nextCursor) && !nextCursor.equals("-1");
  }

  @Override
  public List<FeedInfo> getItems() {
    return feedInfos;
  }
}
