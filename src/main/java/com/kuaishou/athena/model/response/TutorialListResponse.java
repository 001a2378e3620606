/*
 * Gson target for a paged tutorial list: items are the "tutorialInfos" array as read, and paging
 * ends on a null, empty or "-1" cursor.
 */
package com.kuaishou.athena.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;

import java.util.List;

public final class TutorialListResponse implements PageModel<TutorialInfo> {

  @SerializedName("tutorialInfos")
  public List<TutorialInfo> tutorialInfos;

  @SerializedName("nextCursor")
  public String nextCursor;

  @Override
  public List<TutorialInfo> getItems() {
    return tutorialInfos;
  }

  @Override
  public boolean hasMore() {
    return !TextUtils.isEmpty(nextCursor) && !nextCursor.equals("-1");
  }
}
