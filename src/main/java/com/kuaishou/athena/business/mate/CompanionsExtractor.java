/*
 * Maps a MateListResponse to its companions field; the single shared instance is used in the
 * refresh chain right after the API result is unwrapped.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.model.response.MateListResponse;

import io.reactivex.functions.Function;

final class CompanionsExtractor implements Function {
  static final Function NOOP = new CompanionsExtractor();

  private CompanionsExtractor() {
  }

  @Override public final Object apply(Object o) throws Exception {
    return ((MateListResponse) o).companions;
  }
}
