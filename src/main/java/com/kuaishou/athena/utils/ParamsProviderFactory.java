/*
 * Supplies a new RequestParamsProvider for each request of ApiConfig.RequestOptions, and null for
 * any other type.
 */
package com.kuaishou.athena.utils;

import com.kuaishou.athena.retrofit.RequestParamsProvider;
import com.velbeno.retrofit.ApiConfig;
import com.velbeno.utility.inject.ComponentFactory;

public final class ParamsProviderFactory implements ComponentFactory {
  @Override
  public final <T> T create(final Class<T> type) {
    if (type == ApiConfig.RequestOptions.class) {
      return (T) new RequestParamsProvider();
    }
    return null;
  }
}
