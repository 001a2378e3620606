/*
 * Holder types around a TutorialInfo, stored by reference; two hold only the tutorial, and
 * TutorialFlagWrapper also carries a boolean chosen by its creator.
 */
package com.kuaishou.athena.model.wrapper;

import com.kuaishou.athena.model.TutorialInfo;

public final class TutorialFlagWrappers {
  public static final class TutorialWrapper {
    public TutorialInfo tutorialInfo;

    public TutorialWrapper(TutorialInfo tutorialInfo) {
      this.tutorialInfo = tutorialInfo;
    }
  }

  public static final class TutorialFlagWrapper {
    public TutorialInfo tutorialInfo;
    /**
     * Set only from the constructor argument; nothing here derives it from the tutorial.
     */
    public boolean isFlagged;

    public TutorialFlagWrapper(TutorialInfo tutorialInfo, boolean isFlagged) {
      this.tutorialInfo = tutorialInfo;
      this.isFlagged = isFlagged;
    }
  }

  public static final class TutorialOnlyWrapper {
    public TutorialInfo tutorialInfo;

    public TutorialOnlyWrapper(TutorialInfo tutorialInfo) {
      this.tutorialInfo = tutorialInfo;
    }
  }
}
