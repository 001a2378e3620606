package com.kuaishou.athena.business.get.model;

import com.kuaishou.athena.model.TutorialInfo;

/**
 * A marker row in a tutorial list: type 1 heads the learning tutorials, type 2 stands for an empty
 * list.
 */
public class TutorialCategoryInfo extends TutorialInfo {
    public int mCategoryType;

    public TutorialCategoryInfo(int categoryType) {
        this.mCategoryType = categoryType;
    }
}
