/*
 * Gson target for a paged teacher list: the "teacherInfos" array is the item list and nextCursor
 * governs hasMore.
 */
package com.kuaishou.athena.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;

import java.util.List;

public final class TeacherListResponse implements PageModel<User> {

  @SerializedName("teacherInfos")
  List<User> teacherInfos;

  @SerializedName("nextCursor")
  public String nextCursor;

  @Override
  public List<User> getItems() {
    return teacherInfos;
  }

  @Override
  public boolean hasMore() {
    // Null, empty or "-1" means no further page; "-1".equals stays null-safe.
    return !TextUtils.isEmpty(nextCursor) && !"-1".equals(nextCursor);
  }

}
