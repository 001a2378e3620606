package com.kuaishou.athena.business.mate.presenter;

import com.smile.annotation.core.inject.Fetchers;
import com.smile.gifmaker.mvps.utils.DataFetcher;
import com.smile.gifmaker.mvps.utils.LoopCallback;
import com.smile.gifmaker.mvps.utils.LoopFetchers;
import com.smile.gifmaker.mvps.utils.NonNullInvoker;

/**
 * Looks values up through Fetchers with itself as the source. detailFrom is exposed as
 * "DETAIL_FROM" by MateExtraAccessor.
 */
public class MateExtraHolder implements DataFetcher {
  public int detailFrom;

  @Override
  public Object get(String s) {
    return Fetchers.fetch(this, s);
  }

  @Override
  public Object get(Class aClass) {
    return Fetchers.fetch(this, aClass);
  }

  @Override
  public Object loopFetcher(Object object, com.google.common.base.g function) {
    return LoopFetchers.fetch(object, function);
  }

  @Override
  public Object loopFetcher(Object object, LoopCallback callback) {
    return LoopFetchers.fetch(object, callback);
  }

  @Override
  public Object invokeNonNull(String s, com.google.common.base.g function, Object object) {
    return NonNullInvoker.invoke(this, s, function, object);
  }

  @Override
  public Object invokeNonNull(Class aClass, com.google.common.base.g function, Object object) {
    return NonNullInvoker.invoke(this, aClass, function, object);
  }
}
