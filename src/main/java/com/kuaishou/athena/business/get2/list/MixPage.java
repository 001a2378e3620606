/*
 * Gson-mapped page of a mixed feed whose items are all tutorials followed by all skills; another
 * page follows while nextCursor is neither empty nor "-1".
 */
package com.kuaishou.athena.business.get2.list;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;

import java.util.ArrayList;
import java.util.List;

public final class MixPage implements PageModel<Object> {
    @SerializedName("nextCursor")
    public String nextCursor;

    @SerializedName("tutorialInfos")
    public List<TutorialInfo> tutorialInfos;

    @SerializedName("skillInfos")
    public List<SkillInfo> skillInfos;

    @Override
    public final List<Object> getItems() {
        List<Object> items = new ArrayList<>();
        // Tutorials are always placed ahead of skills.
        items.addAll(tutorialInfos);
        items.addAll(skillInfos);
        return items;
    }

    @Override
    public final boolean hasMore() {
        // Example: "abc" gives true; null, "" and "-1" give false.
        return !TextUtils.isEmpty(nextCursor) && !nextCursor.equals("-1");
    }
}
