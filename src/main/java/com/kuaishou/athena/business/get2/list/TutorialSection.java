/*
 * Holds the tutorials shown together as one list row, storing the given list itself.
 */
package com.kuaishou.athena.business.get2.list;

import com.kuaishou.athena.model.TutorialInfo;

import java.util.List;

public class TutorialSection {
    public List<TutorialInfo> tutorials;

    public TutorialSection(List<TutorialInfo> tutorials) {
        this.tutorials = tutorials;
    }
}
