/*
 * Single holder type that keeps a TutorialInfo by reference in a public field.
 */
package com.kuaishou.athena.model.wrapper;

import com.kuaishou.athena.model.TutorialInfo;

public final class TutorialWrappers {
  public static final class TutorialHolder {
    public TutorialInfo tutorialInfo;

    public TutorialHolder(TutorialInfo tutorialInfo) {
      this.tutorialInfo = tutorialInfo;
    }
  }
}
