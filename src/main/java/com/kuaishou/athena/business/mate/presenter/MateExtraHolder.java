/*
 * Holds a single int, detailFrom, and implements Fetchable by routing every lookup to shared
 * utilities with itself as the source: named and typed gets go to Accessors.fetch, the loopFetcher
 * overloads to FetcherLoop, and the invokeNonNull overloads to Invokers keyed by name or by class.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.smile.inject.core.field.Accessors;
import com.smile.gifmaker.mvps.utils.Fetchable;
import com.smile.gifmaker.mvps.utils.ValueConsumer;
import com.smile.gifmaker.mvps.utils.FetcherLoop;
import com.smile.gifmaker.mvps.utils.Invokers;

/**
 * Looks values up through Accessors with itself as the source. detailFrom is exposed as
 * "DETAIL_FROM" by MateExtraAccessor.
 */
public class MateExtraHolder implements Fetchable {
  /**
   * Defaults to 0 until injected or written through MateExtraAccessor's "DETAIL_FROM" key.
   */
  public int detailFrom;

  @Override
  public Object get(String s) {
    return Accessors.fetch(this, s);
  }

  @Override
  public Object get(Class aClass) {
    return Accessors.fetch(this, aClass);
  }

  @Override
  public Object loopFetcher(Object object, com.google.common.base.Function function) {
    return FetcherLoop.runFunction(object, function);
  }

  @Override
  public Object loopFetcher(Object object, ValueConsumer callback) {
    return FetcherLoop.runConsumer(object, callback);
  }

  @Override
  public Object invokeNonNull(String s, com.google.common.base.Function function, Object object) {
    return Invokers.invokeByKey(this, s, function, object);
  }

  @Override
  public Object invokeNonNull(Class aClass, com.google.common.base.Function function, Object object) {
    return Invokers.invokeByClass(this, aClass, function, object);
  }
}
