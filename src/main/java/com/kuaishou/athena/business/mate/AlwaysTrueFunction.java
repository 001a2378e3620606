/*
 * Shared, stateless RxJava Function that ignores its input and maps every value to Boolean true,
 * reached through its static instance.
 */
package com.kuaishou.athena.business.mate;

import io.reactivex.functions.Function;

public final class AlwaysTrueFunction implements Function {
  public static final Function instance;

  static  {
    instance = new AlwaysTrueFunction();
  }

  private AlwaysTrueFunction() {
    super();
  }

  @Override
  public final Object apply(Object value) {
    return Boolean.valueOf(true);
  }
}
