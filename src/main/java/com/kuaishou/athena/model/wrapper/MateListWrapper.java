/*
 * Wraps a list of MateInfo in a named type; the list is kept by reference, not copied.
 */
package com.kuaishou.athena.model.wrapper;

import com.kuaishou.athena.model.MateInfo;

import java.util.List;

public final class MateListWrapper {
  public static final class MateListHolder {
    public List<MateInfo> mateInfos;

    public MateListHolder(List<MateInfo> mateInfos) {
      this.mateInfos = mateInfos;
    }
  }
}
